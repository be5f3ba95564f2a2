/*
 * Unit tests for the value helpers: byte arrays copied in and out and printed as hex, a memoizing
 * lazy holder, value equality for result, failure and pair, a list-walking pool, and a set of
 * resumable frames whose resume call is expected to hand back the value it receives.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.data.Failure;
import app.data.Lazy;
import app.data.Pair;
import app.data.Result;
import app.pool.ObjectPool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class LibraryDataTest {
    @Test
    public void bytesAreCopiedInAndOutAndPrintAsHex() {
        byte[] source = {1, 2, (byte) 0xff};
        // Changing source after wrapping, and changing the array that b() returns, both leave the
        // stored bytes at 1, 2, 0xff, so the wrapper copies on the way in and on the way out.
        V0.a_2 bytes = V0.a_2.a(source);
        source[0] = 9;
        bytes.b()[1] = 9;
        assertArrayEquals(new byte[]{1, 2, (byte) 0xff}, bytes.b());
        assertEquals(V0.a_2.a(new byte[]{1, 2, (byte) 0xff}), bytes);
        assertEquals(V0.a_2.a(new byte[]{1, 2, (byte) 0xff}).hashCode(), bytes.hashCode());
        assertNotEquals(V0.a_2.a(new byte[]{1, 2}), bytes);
        // Each byte prints as two lowercase hex digits, so 1, 2 and 0xff give 0102ff.
        assertEquals("Bytes(0102ff)", bytes.toString());
    }

    @Test
    public void lazyComputesOnceCachesNullAndRetriesAfterAThrow() {
        AtomicInteger runs = new AtomicInteger();
        Lazy nothing = new Lazy(() -> {
            runs.incrementAndGet();
            return null;
        });
        // Before the first getValue the provider has not run, so toString reports the
        // uninitialized state and the counter is still 0.
        assertEquals("Lazy value not initialized yet.", nothing.toString());
        assertEquals(0, runs.get());
        assertNull(nothing.getValue());
        assertNull(nothing.getValue());
        // Two reads but one run: a null result is cached like any other value.
        assertEquals(1, runs.get());
        assertEquals("null", nothing.toString());

        Lazy flaky = new Lazy(() -> {
            // runs is already 1 from the first holder, so the first call here makes it 2 and
            // throws, and the second makes it 3 and returns, so a throwing provider leaves the
            // holder uncomputed.
            if (runs.incrementAndGet() == 2) {
                throw new IllegalStateException("first try");
            }
            return "value";
        });
        assertThrows(IllegalStateException.class, flaky::getValue);
        assertEquals("value", flaky.getValue());
    }

    @Test
    public void resultPairAndFailureCompareByValue() {
        IOException cause = new IOException("disk");
        Failure failure = new Failure(cause);
        assertSame(cause, Result.exceptionOrNull(failure));
        assertNull(Result.exceptionOrNull("plain"));
        assertEquals("Failure(java.io.IOException: disk)", new Result(failure).toString());
        assertEquals("Success(7)", new Result(7).toString());
        assertEquals(new Failure(cause), failure);

        assertEquals(new Pair<>("a", null), new Pair<>("a", null));
        // The hash is pinned to 33, which is 31 * 1 + 2.
        assertEquals(33, new Pair<>(1, 2).hashCode());
        assertNotEquals(new Pair<>(1, 2), new Pair<>(2, 1));
        assertEquals("(a, 1)", new Pair<>("a", 1).toString());
    }

    @Test
    public void objectPoolWalksAListAndNeedsAPositiveSize() {
        List<Object> items = new ArrayList<>(List.of("only"));
        ObjectPool pool = new ObjectPool((ArrayList) items, 4);
        assertTrue(pool.hasNext());
        // Moving index past the single item ends the walk.
        pool.index++;
        assertFalse(pool.hasNext());
        assertThrows(IllegalArgumentException.class, () -> new ObjectPool(0));
    }

    @Test
    public void aResumedFrameGetsItsValueBackFromItsCallee() {
        V1.a_2 flowFrame = new V1.a_2(new C.i_2(), null);
        assertEquals("resumed", flowFrame.m("resumed"));
        assertEquals(0, flowFrame.o);
        V1.k_2 collectorFrame = new V1.k_2(new V1.l_2(), null);
        assertEquals(42, collectorFrame.m(42));
        assertEquals("helper", new V1.g_2(null).m("helper"));
        // Unlike the frames above, these calls are expected to give the suspended marker instead
        // of their argument.
        assertSame(F1.a_2.COROUTINE_SUSPENDED, new V1.p_2(new V1.q_2(), null).m("dropped"));
        assertSame(F1.a_2.COROUTINE_SUSPENDED, new C.i_2().u(null, null));

        IOException thrown = new IOException("checked");
        // The checked exception comes out unwrapped, as the same instance that was passed in.
        assertSame(thrown, assertThrows(IOException.class, () -> new V1.t_2(thrown).g("value", null)));
    }
}
