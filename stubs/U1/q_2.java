/*
 * Stand-in for a kotlinx.coroutines internal type that the V1 frames only hold in a field.
 */
package U1;

public class q_2 {
}
