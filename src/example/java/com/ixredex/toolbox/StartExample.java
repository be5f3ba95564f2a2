package com.ixredex.toolbox;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import channel.MessageSender;

import p1.k_2;

import providers.ExternalStorageDocumentsProvider;
import providers.MediaStoreProvider;

import q1.n_2;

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
        MessageSender messenger = controller.get().pendingTask.host.sender;
        messenger.listeners.put("ixredex/native-log", line -> System.out.println("native-log: " + StandardCharsets.UTF_8.decode(line)));

        call(messenger, "ixredex/storage", "getDownloadLocation", Map.of("kind", "video"));
        call(messenger, "ixredex/voiceover_storage", "getVoiceoverLocation", null);
        call(messenger, "ixredex/release_installer", "installApk", Map.of("path", "/no/such/update.apk"));
        controller.pause().stop().destroy();
    }

    static void call(MessageSender messenger, String channel, String method, Object arguments) {
        String call = channel + " " + method + " " + arguments + " -> ";
        messenger.handlers.get(channel).s(new n_2(method, arguments), new k_2() {
            @Override
            public void a() {
                System.out.println(call + "not implemented");
            }

            @Override
            public void b(String code, String message, Object details) {
                System.out.println(call + "error " + code + ": " + message);
            }

            @Override
            public void c(Object result) {
                System.out.println(call + "success " + result);
            }
        });
    }
}
