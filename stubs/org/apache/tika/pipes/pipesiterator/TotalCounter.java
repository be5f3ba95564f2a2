/*
 * Stand-in for Tika's TotalCounter (tika-core stays off the class path); the pipes iterator that
 * the caller hands in implements it.
 */
package org.apache.tika.pipes.pipesiterator;

public interface TotalCounter {
    void startTotalCount();
}
