/*
 * Stand-in for Flutter's MethodCallHandler (not served).
 */
package q1;

import p1.k_2;

public interface o_2 {
    void s(n_2 call, k_2 result);
}
