package V1;

public final class t_2 implements e_2 {
    
    public final Throwable i;
    
    public t_2(Throwable exception) {
        this.i = exception;
    }
    
    /**
     * Ignores value and always throws the stored throwable unchanged. Checked exceptions are not
     * wrapped.
     */
    @Override
    public final Object g(Object value, E1.d_2 continuation) {
        throw sneakyThrow(this.i);
    }

    // Rethrows any throwable without declaring it; the cast is erased at runtime.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
