/*
 * Stand-in for Kotlin's coroutine markers.
 */
package F1;

public final class a_2 {
    /** Returned by a callee that has suspended. */
    public static final Object COROUTINE_SUSPENDED = new Object();

    private a_2() {
    }
}
