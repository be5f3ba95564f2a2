package com.ixredex.toolbox;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import providers.ExternalStorageDocumentsProvider;
import providers.MediaStoreProvider;

/**
 * The start: launches MainActivity under Robolectric, the Android host, and plays the Dart side.
 * It listens on the native log, makes one call on each channel and prints each reply and each log
 * line. The host's own parts (the media store and the documents provider) are registered first.
 * Run it with the start command in README.md; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Robolectric.setupContentProvider(ExternalStorageDocumentsProvider.class, "com.android.externalstorage.documents");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        BinaryMessenger messenger = controller.get().flutterEngine.dartExecutor.binaryMessenger;
        messenger.listeners.put("ixredex/native-log", line -> System.out.println("native-log: " + StandardCharsets.UTF_8.decode(line)));

        call(messenger, "ixredex/storage", "getDownloadLocation", Map.of("kind", "video"));
        call(messenger, "ixredex/voiceover_storage", "getVoiceoverLocation", null);
        call(messenger, "ixredex/release_installer", "installApk", Map.of("path", "/no/such/update.apk"));
        controller.pause().stop().destroy();
    }

    static void call(BinaryMessenger messenger, String channel, String method, Object arguments) {
        String call = channel + " " + method + " " + arguments + " -> ";
        messenger.handlers.get(channel).onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void notImplemented() {
                System.out.println(call + "not implemented");
            }

            @Override
            public void error(String code, String message, Object details) {
                System.out.println(call + "error " + code + ": " + message);
            }

            @Override
            public void success(Object result) {
                System.out.println(call + "success " + result);
            }
        });
    }
}
