/*
 * Stand-in for a kotlinx.coroutines internal type that the V1 frames only hold in a field.
 */
package W1;

public class l_2 {
}
