/*
 * Stand-in for kotlinx.coroutines' FlowCollector.
 */
package V1;

public interface e_2 {
    Object g(Object value, E1.d_2 continuation);
}
