/*
 * Stand-in for Kotlin's ContinuationImpl, the base of the V1 coroutine frames.
 */
package G1;

import E1.d_2;

public abstract class c_2 implements d_2 {
    public final d_2 completion;

    public c_2(d_2 completion) {
        this.completion = completion;
    }

    /**
     * Resumes the frame with a value.
     */
    public abstract Object m(Object result);
}
