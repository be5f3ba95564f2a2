/*
 * m(result) saves result in m, sets the sign bit of n, then returns r_2.a(null, null, null, this),
 * passing itself last.
 */
package V1;

public final class g_2 extends G1.c_2 {
    
    public Object m;
    public int n;
    public Throwable l;
    
    @Override // G1.c_2
    public final Object m(Object result) {
        this.m = result;
        this.n |= Integer.MIN_VALUE;
        return r_2.a(null, null, null, this);
    }
    
    public g_2(E1.d_2 completion) {
        super(completion);
    }
}
