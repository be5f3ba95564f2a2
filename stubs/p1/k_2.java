/*
 * Stand-in for Flutter's MethodChannel.Result (not served): the reply that the caller hands in.
 */
package p1;

public interface k_2 {
    /** The method is not implemented. */
    void a();

    /** An error reply. */
    void b(String code, String message, Object details);

    /** A success reply. */
    void c(Object result);
}
