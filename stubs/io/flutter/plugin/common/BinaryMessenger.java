/*
 * Stand-in for Flutter's BinaryMessenger (not served). It keeps the method-call handlers that the
 * app registers by channel name, for the Dart side to call, and hands the bytes sent on a channel
 * to the listener that the Dart side set for it.
 */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class BinaryMessenger {
    public final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    public final Map<String, Consumer<ByteBuffer>> listeners = new HashMap<>();

    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    /**
     * Bytes for a channel that nobody listens on are dropped.
     */
    public void send(String channel, ByteBuffer message) {
        Consumer<ByteBuffer> listener = listeners.get(channel);
        if (listener != null) {
            listener.accept(message);
        }
    }
}
