/*
 * Holds state for c_2.a: m(result) records result in m, ORs Integer.MIN_VALUE into o, and returns
 * n.a(null, this).
 */
package V1;

public final class b_2 extends G1.c_2 {
    
    public final c_2 n;
    public U1.q_2 l;
    public Object m;
    public int o;
    
    public b_2(c_2 callee, G1.c_2 completion) {
        super(completion);
        this.n = callee;
    }
    
    @Override // G1.c_2
    public final Object m(Object result) {
        this.m = result;
        this.o |= Integer.MIN_VALUE;
        return this.n.a(null, this);
    }
}
