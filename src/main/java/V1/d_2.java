/*
 * Declares u, which takes an e_2 step and an E1.d_2 and returns Object.
 */
package V1;

public interface d_2 {
    Object u(e_2 step, E1.d_2 continuation);
}
