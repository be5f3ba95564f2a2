/*
 * Stand-in for the members of Tika's ExternalEmbedder that the bundled code calls (tika-core has
 * no such members, so it stays off the class path).
 */
package org.apache.tika.embedder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public class ExternalEmbedder {
    /**
     * Copies the stream to its end.
     */
    public static void a(InputStream input, OutputStream output) {
        try {
            input.transferTo(output);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** An array for that many values. */
    public static Object[] b(int length) {
        return new Object[length];
    }

    /** An array for that many command words. */
    public static String[] c(int length) {
        return new String[length];
    }
}
