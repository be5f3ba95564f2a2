/*
 * Stand-in for a Flutter plugin's result wrapper (not served): holds the wrapped reply in b.
 */
package X0;

import p1.k_2;

import q1.p_2;

public class i_2 implements p_2 {
    public final k_2 b;

    public i_2(k_2 wrapped) {
        this.b = wrapped;
    }
}
