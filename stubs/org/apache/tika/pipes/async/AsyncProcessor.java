/*
 * Stand-in for the member of Tika's AsyncProcessor that the bundled code calls (tika-core has no
 * such member, so it stays off the class path).
 */
package org.apache.tika.pipes.async;

import org.apache.tika.pipes.pipesiterator.TotalCounter;

public class AsyncProcessor {
    /**
     * Starts counting the documents to process.
     */
    public static void a(AsyncProcessor processor, TotalCounter counter) {
        counter.startTotalCount();
    }
}
