/*
 * Stand-in for a kotlinx.coroutines channel step, as the frame V1.b_2 re-enters it.
 */
package V1;

public class c_2 {
    /**
     * Handed its own resumed frame, it returns the value the frame saved; otherwise it starts a
     * frame and suspends.
     */
    public Object a(U1.q_2 channel, E1.d_2 continuation) {
        if (continuation instanceof b_2 && (((b_2) continuation).o & Integer.MIN_VALUE) != 0) {
            b_2 frame = (b_2) continuation;
            frame.o -= Integer.MIN_VALUE;
            return frame.m;
        }
        new b_2(this, (G1.c_2) continuation);
        return F1.a_2.COROUTINE_SUSPENDED;
    }
}
