/*
 * Stand-in for a kotlinx.coroutines flow, as the V1 frames re-enter it.
 */
package V1;

public class q_2 implements V1.d_2 {
    /**
     * Handed its own resumed frame, it returns the value the frame saved; otherwise it starts a
     * frame and suspends.
     */
    @Override
    public Object u(V1.e_2 step, E1.d_2 continuation) {
        if (continuation instanceof p_2 && (((p_2) continuation).s & Integer.MIN_VALUE) != 0) {
            p_2 frame = (p_2) continuation;
            frame.s -= Integer.MIN_VALUE;
            return frame.q;
        }
        new p_2(this, continuation);
        return F1.a_2.COROUTINE_SUSPENDED;
    }
}
