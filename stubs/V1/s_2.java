/*
 * Stand-in for a kotlinx.coroutines internal type that the V1 frames only hold in a field.
 */
package V1;

public class s_2 {
}
