package app.data;

/**
 * Lazy's "not computed yet" marker, so a provider that returns null is still cached.
 */
public final class Uninitialized {
    public static final Uninitialized INSTANCE = new Uninitialized();

    private Uninitialized() {
    }
}
