/*
 * Stand-in for kotlinx.coroutines' flow helpers, as the frames V1.f_2, V1.g_2 and V1.o_2 re-enter
 * them. Each, handed its own resumed frame, returns the value the frame saved; otherwise it starts
 * a frame and suspends.
 */
package V1;

public final class r_2 {
    private r_2() {
    }

    public static Object a(e_2 collector, Object value, Throwable cause, E1.d_2 continuation) {
        if (continuation instanceof g_2 && (((g_2) continuation).n & Integer.MIN_VALUE) != 0) {
            g_2 frame = (g_2) continuation;
            frame.n -= Integer.MIN_VALUE;
            return frame.m;
        }
        new g_2(continuation);
        return F1.a_2.COROUTINE_SUSPENDED;
    }

    public static Object b(e_2 collector, U1.b_2 channel, boolean consume, E1.d_2 continuation) {
        if (continuation instanceof f_2 && (((f_2) continuation).q & Integer.MIN_VALUE) != 0) {
            f_2 frame = (f_2) continuation;
            frame.q -= Integer.MIN_VALUE;
            return frame.p;
        }
        new f_2(continuation);
        return F1.a_2.COROUTINE_SUSPENDED;
    }

    public static Object c(d_2 flow, E1.d_2 continuation) {
        if (continuation instanceof o_2 && (((o_2) continuation).o & Integer.MIN_VALUE) != 0) {
            o_2 frame = (o_2) continuation;
            frame.o -= Integer.MIN_VALUE;
            return frame.n;
        }
        new o_2(continuation);
        return F1.a_2.COROUTINE_SUSPENDED;
    }
}
