/*
 * Stand-in for Flutter's MethodChannel (not served): its reply and handler types.
 */
package io.flutter.plugin.common;

public final class MethodChannel {
    private MethodChannel() {
    }

    /**
     * The reply that the caller hands in.
     */
    public interface Result {
        /** The method is not implemented. */
        void notImplemented();

        /** An error reply. */
        void error(String code, String message, Object details);

        /** A success reply. */
        void success(Object result);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }
}
