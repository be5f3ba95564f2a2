/*
 * Stand-in for a Flutter plugin's result type (not served); X0.i_2 is one.
 */
package q1;

public interface p_2 {
}
