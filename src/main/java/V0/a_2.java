/*
 * Wraps a byte array as an immutable value. The constructor and a() copy the input, b() returns a
 * fresh copy, and equals, hashCode and the hex text all come from the copied contents.
 */
package V0;

import com.google.crypto.tink.subtle.Hex;

import java.util.Arrays;

public final class a_2 {

    public final byte[] a_3;

    public a_2(byte[] data, int length) {
        // Copies only the first length bytes; a length above data.length makes arraycopy throw
        // IndexOutOfBoundsException.
        this.a_3 = new byte[length];
        System.arraycopy(data, 0, this.a_3, 0, length);
    }

    public static a_2 a(byte[] data) {
        if (data == null) {
            throw new NullPointerException("data must be non-null");
        }

        int length = data.length;
        if (length > data.length) {
            length = data.length;
        }

        return new a_2(data, length);
    }

    public final byte[] b() {
        byte[] copy = new byte[a_3.length];
        System.arraycopy(a_3, 0, copy, 0, a_3.length);
        return copy;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof a_2)) {
            return false;
        }
        return Arrays.equals(((a_2) other).a_3, a_3);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(a_3);
    }

    @Override
    public final String toString() {
        return "Bytes(" + Hex.encode(a_3) + ")";
    }
}
