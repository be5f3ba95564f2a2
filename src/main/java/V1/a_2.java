/*
 * Holds state for C.i_2.u: m(result) stores result in m, sets the top bit of o, then calls
 * n.u(null, this) again and returns its value.
 */
package V1;

public final class a_2 extends G1.c_2 {
    
    public final C.i_2 n;
    public W1.l_2 l;
    public Object m;
    public int o;
    
    public a_2(C.i_2 callee, E1.d_2 completion) {
        super(completion);
        this.n = callee;
    }
    
    @Override // G1.c_2
    public final Object m(Object result) {
        this.m = result;
        this.o |= Integer.MIN_VALUE;
        return this.n.u(null, this);
    }
}
