/*
 * Holds state for l_2.g: m(input) stores input in n, sets the top bit of p, and returns o.g(null,
 * this), where o is the callee given to the constructor.
 */
package V1;

public final class k_2 extends G1.c_2 {

    public l_2 l;
    public Object n;
    public final l_2 o;
    public Object m;
    public int p;

    @Override // G1.c_2
    public final Object m(Object input) {
        this.n = input;
        this.p |= Integer.MIN_VALUE;
        return this.o.g(null, this);
    }

    public k_2(l_2 callee, E1.d_2 completion) {
        super(completion);
        this.o = callee;
    }
}
