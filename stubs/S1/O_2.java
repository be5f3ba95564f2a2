/*
 * Stand-in for a kotlinx.coroutines internal type that the V1 frames only hold in a field.
 */
package S1;

public class O_2 {
}
