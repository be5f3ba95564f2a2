/*
 * Holds state for q_2.u: m(result) stores result in q, sets the top bit of s, calls r.u(null,
 * this), drops that call's return value, and always returns F1.a_2.COROUTINE_SUSPENDED.
 */
package V1;

import S1.O_2;

public final class p_2 extends G1.c_2 {
    
    public q_2 l;
    public e_2 m;
    public O_2 o;
    public Object p;
    public s_2 n;
    public Object q;
    public final q_2 r;
    public int s;
    
    public p_2(q_2 callee, E1.d_2 completion) {
        super(completion);
        this.r = callee;
    }
    
    @Override // G1.c_2
    public final Object m(Object result) {
        this.q = result;
        this.s |= Integer.MIN_VALUE;
        this.r.u(null, this);
        return F1.a_2.COROUTINE_SUSPENDED;
    }
}
