/*
 * Holds state for x1.n_2.g: m(result) keeps result in m, ORs Integer.MIN_VALUE into n, and returns
 * o.g(null, this) on the callee.
 */
package V1;

public final class n_2 extends G1.c_2 {
    
    public Object m;
    public final x1.n_2 o;
    public x1.n_2 l;
    public Object p;
    public int n;
    
    public n_2(x1.n_2 callee, E1.d_2 completion) {
        super(completion);
        this.o = callee;
    }
    
    @Override // G1.c_2
    public final Object m(Object result) {
        this.m = result;
        this.n |= Integer.MIN_VALUE;
        return this.o.g(null, this);
    }
}
