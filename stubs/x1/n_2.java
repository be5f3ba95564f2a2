/*
 * Stand-in for a kotlinx.coroutines flow collector, as the V1 frames re-enter it.
 */
package x1;

public class n_2 implements V1.e_2 {
    /**
     * Handed its own resumed frame, it returns the value the frame saved; otherwise it starts a
     * frame and suspends.
     */
    @Override
    public Object g(Object value, E1.d_2 continuation) {
        if (continuation instanceof V1.n_2 && (((V1.n_2) continuation).n & Integer.MIN_VALUE) != 0) {
            V1.n_2 frame = (V1.n_2) continuation;
            frame.n -= Integer.MIN_VALUE;
            return frame.m;
        }
        new V1.n_2(this, continuation);
        return F1.a_2.COROUTINE_SUSPENDED;
    }
}
