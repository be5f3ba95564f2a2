/*
 * Stand-in for kotlin.coroutines.Continuation, as the V1 frames use it.
 */
package E1;

public interface d_2 {
}
