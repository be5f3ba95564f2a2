/*
 * Stand-in for a kotlinx.coroutines flow, as the V1 frames re-enter it.
 */
package V1;

public class i_2 implements V1.d_2 {
    /**
     * Handed its own resumed frame, it returns the value the frame saved; otherwise it starts a
     * frame and suspends.
     */
    @Override
    public Object u(V1.e_2 step, E1.d_2 continuation) {
        if (continuation instanceof h_2 && (((h_2) continuation).m & Integer.MIN_VALUE) != 0) {
            h_2 frame = (h_2) continuation;
            frame.m -= Integer.MIN_VALUE;
            return frame.l;
        }
        new h_2(this, continuation);
        return F1.a_2.COROUTINE_SUSPENDED;
    }
}
