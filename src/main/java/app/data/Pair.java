/*
 * Immutable holder for two values of any type, with null-safe equality on both parts and a hash
 * that weighs their order.
 */
package app.data;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Pair)) {
            return false;
        } else {
            Pair that = (Pair)other;
            if (!Intrinsics.areEqual(this.first, that.first)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.second, that.second);
            }
        }
    }

    public final int hashCode() {
        int result = this.first == null ? 0 : this.first.hashCode();
        // Nulls hash as 0. For example, hashes 1 and 2 give 1*31+2 = 33, while swapping the parts
        // gives 2*31+1 = 63, because the first part is multiplied by 31.
        result = result * 31 + (this.second == null ? 0 : this.second.hashCode());
        return result;
    }

    public final String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}
