/*
 * Robolectric tests for the activity's start-up wiring: each of the three channels answers an
 * unknown method as not implemented, logEvent writes one JSON line per event to the native log,
 * and destroying the activity shuts down the publish worker.
 */
package com.ixredex.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void eachChannelAnswersAnUnknownMethodWithNotImplemented() throws Exception {
        DartSide dart = new DartSide();
        for (String channel : new String[]{"ixredex/storage", "ixredex/release_installer", "ixredex/voiceover_storage"}) {
            // The channel name is the assertion message, so a failure names the channel.
            assertEquals(channel, "notImplemented", dart.call(channel, "noSuchMethod", Map.of()).answer);
        }
    }

    @Test
    public void logEventReachesTheNativeLogAsOneJsonLine() throws Exception {
        DartSide dart = new DartSide();
        // A null errorCode or operationId is left out of the line rather than written as a JSON
        // null, and the fields map becomes a nested JSON object.
        dart.activity.logEvent("info", "module", "action", "stage", "ok", "message", "some.reason", null, Map.of("k", 1));
        dart.activity.logEvent("info", "module", "action", "stage", "ok", "message", null, "op-1", Map.of());
        assertEquals(2, dart.logLines.size());
        JSONObject first = new JSONObject(dart.logLines.get(0));
        assertEquals("some.reason", first.getString("errorCode"));
        assertFalse(first.has("operationId"));
        assertEquals(1, first.getJSONObject("fields").getInt("k"));
        JSONObject second = dart.lastLog();
        assertFalse(second.has("errorCode"));
        assertEquals("op-1", second.getString("operationId"));
    }

    @Test
    public void onDestroyStopsThePublishWorker() {
        DartSide dart = new DartSide();
        dart.controller.destroy();
        assertTrue(dart.activity.executor.isShutdown());
    }
}
