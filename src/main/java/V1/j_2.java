/*
 * Holds state for TreeDocumentFile.u: m(input) stores input in l and sets the top bit of m (0
 * becomes Integer.MIN_VALUE), then returns n.u(null, this) on the callee given to the constructor.
 */
package V1;

public final class j_2 extends G1.c_2 {

    public Object l;
    public final androidx.documentfile.provider.TreeDocumentFile n;
    public e_2 p;
    public W1.l_2 q;
    public androidx.documentfile.provider.TreeDocumentFile o;
    public int m;

    @Override // G1.c_2
    public final Object m(Object input) {
        this.l = input;
        this.m |= Integer.MIN_VALUE;
        return this.n.u(null, this);
    }

    public j_2(androidx.documentfile.provider.TreeDocumentFile callee, E1.d_2 completion) {
        super(completion);
        this.n = callee;
    }
}
