/*
 * m(input) saves input in n, sets the top bit of o, and returns r_2.c(null, this) with itself as
 * the second argument.
 */
package V1;

import H.y_2;

public final class o_2 extends G1.c_2 {
    public M1.o_2 l;
    public y_2 m;
    public Object n;
    public int o;

    @Override // G1.c_2
    public final Object m(Object input) {
        this.n = input;
        this.o |= Integer.MIN_VALUE;
        return r_2.c(null, this);
    }

    public o_2(E1.d_2 completion) {
        super(completion);
    }
}
