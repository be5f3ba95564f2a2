/*
 * Holds state for TreeDocumentFile.u: m(result) stores result in l and sets the top bit of m so it
 * reads negative, then returns n.u(null, this), passing itself.
 */
package V1;

public final class m extends G1.c_2 {
    
    public Object l;
    public final androidx.documentfile.provider.TreeDocumentFile n;
    public x1.n_2 o;
    public int m;
    
    public m(androidx.documentfile.provider.TreeDocumentFile callee, E1.d_2 completion) {
        super(completion);
        this.n = callee;
    }
    
    @Override // G1.c_2
    public final Object m(Object result) {
        this.l = result;
        this.m |= Integer.MIN_VALUE;
        return this.n.u(null, this);
    }
}
