/*
 * Stand-in for a kotlinx.coroutines flow, as the V1 frames re-enter it.
 */
package C;

public class i_2 implements V1.d_2 {
    /**
     * Handed its own resumed frame, it returns the value the frame saved; otherwise it starts a
     * frame and suspends.
     */
    @Override
    public Object u(V1.e_2 step, E1.d_2 continuation) {
        if (continuation instanceof V1.a_2 && (((V1.a_2) continuation).o & Integer.MIN_VALUE) != 0) {
            V1.a_2 frame = (V1.a_2) continuation;
            frame.o -= Integer.MIN_VALUE;
            return frame.m;
        }
        new V1.a_2(this, continuation);
        return F1.a_2.COROUTINE_SUSPENDED;
    }
}
