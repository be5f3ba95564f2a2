/*
 * Computes a value from a Supplier on the first getValue call and caches it for all later calls,
 * using double-checked locking on a volatile field. A sentinel marks the empty state, so null can
 * be cached as a real result.
 */
package app.data;

import java.io.Serializable;
import java.util.function.Supplier;

import kotlin.jvm.internal.Intrinsics;

public final class Lazy implements Serializable {
    public Supplier initializer;
    public volatile Object cachedValue;
    public final Object lock;

    public Lazy(Supplier initializer) {
        this.initializer = initializer;
        cachedValue = Uninitialized.INSTANCE;
        lock = this;
    }

    public final Object getValue() {
        Object value = cachedValue;
        if (value == Uninitialized.INSTANCE) {
            synchronized(this.lock) {
                Object current = cachedValue;
                if (current == Uninitialized.INSTANCE) {
                    Supplier provider = this.initializer;
                    Intrinsics.checkNotNull(provider);
                    value = provider.get();
                    cachedValue = value;
                    // Dropping the supplier lets it, and anything it captured, be collected. If
                    // get() threw, this line is never reached and the supplier is kept, so the
                    // next call retries.
                    initializer = null;
                }   else {
                    value = current;
                }

            }
        }

        return value;
    }

    public final String toString() {
        return cachedValue == Uninitialized.INSTANCE ? "Lazy value not initialized yet." : String.valueOf(getValue());
    }
}
