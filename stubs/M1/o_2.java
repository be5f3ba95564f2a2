/*
 * Stand-in for a kotlinx.coroutines internal type that the V1 frames only hold in a field.
 */
package M1;

public class o_2 {
}
