/*
 * Test harness that stands in for Flutter's Dart side. It registers the media store and documents
 * providers, starts MainActivity, captures the native log channel, and invokes channel handlers
 * directly with a recording reply. call then settles the worker and main-thread work, so a reply
 * that is posted later is already in place when call returns.
 */
package com.ixredex.toolbox;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import providers.ExternalStorageDocumentsProvider;
import providers.MediaStoreProvider;

/**
 * The Dart side's part in the tests: launches MainActivity beside the host's providers, calls its
 * channels and reads its native log lines.
 */
final class DartSide {
    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final List<String> logLines = new ArrayList<>();

    DartSide() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Robolectric.setupContentProvider(ExternalStorageDocumentsProvider.class, "com.android.externalstorage.documents");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Each message on the native log channel is decoded as UTF-8 and kept in arrival order.
        activity.flutterEngine.dartExecutor.binaryMessenger.listeners.put("ixredex/native-log", this::onLog);
    }

    private void onLog(ByteBuffer buffer) {
        logLines.add(StandardCharsets.UTF_8.decode(buffer).toString());
    }

    JSONObject lastLog() throws JSONException {
        // Parses the newest line as JSON; with no lines logged, get(-1) throws.
        return new JSONObject(logLines.get(logLines.size() - 1));
    }

    Reply call(String channel, String method, Object arguments) throws Exception {
        Reply reply = new Reply();
        // The handler comes from the messenger map, so an unregistered channel gives null and a
        // NullPointerException here.
        activity.flutterEngine.dartExecutor.binaryMessenger.handlers.get(channel).onMethodCall(new MethodCall(method, arguments), reply);
        settle();
        return reply;
    }

    /** Waits for the publish worker, then runs what it posted to the main thread. */
    void settle() throws Exception {
        activity.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One reply to a method call, as the Dart side receives it. */
    static final class Reply implements MethodChannel.Result {
        /**
         * answer names the callback that ran last; errorCode is set only by error and value only
         * by success, so both stay null otherwise.
         */
        String answer;
        String errorCode;
        Object value;

        @Override
        public void notImplemented() {
            answer = "notImplemented";
        }

        @Override
        public void error(String code, String message, Object details) {
            answer = "error";
            errorCode = code;
        }

        @Override
        public void success(Object result) {
            answer = "success";
            value = result;
        }
    }
}
