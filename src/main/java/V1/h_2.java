/*
 * Holds state for i_2.u: m(input) keeps input in l, ORs Integer.MIN_VALUE into m so that m turns
 * negative, and returns n.u(null, this).
 */
package V1;

public final class h_2 extends G1.c_2 {

    public Object l;
    public final i_2 n;
    public Object o;
    public e_2 p;
    public int m;

    @Override // G1.c_2
    public final Object m(Object input) {
        this.l = input;
        this.m |= Integer.MIN_VALUE;
        return this.n.u(null, this);
    }

    public h_2(i_2 callee, E1.d_2 completion) {
        super(completion);
        this.n = callee;
    }
}
