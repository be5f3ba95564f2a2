/*
 * Holds fields for r_2.b: m(result) saves result in p and sets bit 31 of q, so q=2 becomes
 * -2147483646, then returns r_2.b(null, null, false, this).
 */
package V1;

public final class f_2 extends G1.c_2 {
    
    public Object p;
    public e_2 l;
    public boolean o;
    public U1.b_2 n;
    public U1.r_2 m;
    public int q;
    
    @Override // G1.c_2
    public final Object m(Object result) {
        this.p = result;
        this.q |= Integer.MIN_VALUE;
        return r_2.b(null, null, false, this);
    }
    
    public f_2(E1.d_2 completion) {
        super(completion);
    }
}
