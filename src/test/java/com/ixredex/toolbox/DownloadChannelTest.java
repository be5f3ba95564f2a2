/*
 * Robolectric tests for the ixredex/storage channel and the activity's public storage writer. They
 * publish temp files through the media store, delete them, read and pick download folders, and
 * open a folder or copy its location. They also walk the runtime permission request on an older
 * SDK and check that a taken name gets a numbered copy. Helpers make source files, build
 * publishFile arguments and read back a content reference.
 */
package com.ixredex.toolbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DownloadChannelTest {
    static final String STORAGE = "ixredex/storage";
    static final String DOCUMENTS = "com.android.externalstorage.documents";

    /**
     * Each call makes a fresh temp file holding text as UTF-8, so the bytes read back later tell
     * which upload landed where.
     */
    static File source(String text) throws Exception {
        File file = File.createTempFile("download", ".tmp");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    static Map<String, Object> publishArguments(File source, String fileName) {
        Map<String, Object> arguments = new HashMap<>();
        // A null source leaves temporaryPath null, which the failure test uses to make the publish
        // fail.
        arguments.put("temporaryPath", source == null ? null : source.getPath());
        arguments.put("fileName", fileName);
        arguments.put("mimeType", "video/mp4");
        arguments.put("kind", "video");
        arguments.put("relativeFolder", "abc");
        return arguments;
    }

    /**
     * reference is a content URI string from publishFile, opened through the activity's content
     * resolver.
     */
    static String read(Context context, String reference) throws Exception {
        try (InputStream input = context.getContentResolver().openInputStream(Uri.parse(reference))) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void publishFileNumbersATakenNameAndKeepsEachFilesBytes() throws Exception {
        DartSide dart = new DartSide();
        Map<?, ?> first = (Map<?, ?>) dart.call(STORAGE, "publishFile", publishArguments(source("one"), "a.mp4")).value;
        // The same file name twice: the second upload is renamed to a (2).mp4 rather than
        // replacing the first, and each reference still reads back its own text.
        Map<?, ?> second = (Map<?, ?>) dart.call(STORAGE, "publishFile", publishArguments(source("two"), "a.mp4")).value;
        assertEquals("a.mp4", first.get("displayName"));
        assertEquals("a (2).mp4", second.get("displayName"));
        // location gives only the kind's default folder; the relativeFolder abc from the arguments
        // appears in the path on disk checked below.
        assertEquals("Movies/IxreDex/下载/视频", second.get("location"));
        assertEquals("one", read(dart.activity, (String) first.get("reference")));
        assertEquals("two", read(dart.activity, (String) second.get("reference")));
        File landed = new File(Environment.getExternalStorageDirectory(), "Movies/IxreDex/下载/视频/abc/a (2).mp4");
        assertTrue(landed.isFile());
    }

    @Test
    public void publishFileFailuresAnswerAnErrorAndLogIt() throws Exception {
        DartSide dart = new DartSide();
        // A null temporaryPath reaches the handler and fails as publish_failed, logged with the
        // unknown storage code, while a non-map argument gets bad_arguments instead.
        assertEquals("publish_failed", dart.call(STORAGE, "publishFile", publishArguments(null, "a.mp4")).errorCode);
        assertEquals("error", dart.lastLog().getString("level"));
        assertEquals("android.storage.unknown", dart.lastLog().getString("errorCode"));
        assertEquals("bad_arguments", dart.call(STORAGE, "publishFile", "not a map").errorCode);
    }

    @Test
    public void deletePublishedFileRemovesOnlyTheAppsOwnFiles() throws Exception {
        DartSide dart = new DartSide();
        String reference = (String) ((Map<?, ?>) dart.call(STORAGE, "publishFile", publishArguments(source("one"), "a.mp4")).value).get("reference");
        DartSide.Reply deleted = dart.call(STORAGE, "deletePublishedFile", Map.of("reference", reference, "kind", "video"));
        assertEquals("success", deleted.answer);
        // After the delete, a query on the old reference finds no row.
        try (Cursor cursor = dart.activity.getContentResolver().query(Uri.parse(reference), null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
        File outside = source("keep");
        // A plain file path is not one of the app's media references, so the delete is refused and
        // the file stays on disk; with no reference at all the call is bad_arguments.
        assertEquals("delete_failed", dart.call(STORAGE, "deletePublishedFile", Map.of("reference", outside.getPath())).errorCode);
        assertTrue(outside.exists());
        assertEquals("bad_arguments", dart.call(STORAGE, "deletePublishedFile", Map.of("kind", "video")).errorCode);
    }

    @Test
    public void getDownloadLocationGivesTheDefaultFolderOfTheKind() throws Exception {
        // With no picked tree, the image kind reports its default Pictures folder, custom false
        // and a null uri.
        Map<?, ?> location = (Map<?, ?>) new DartSide().call(STORAGE, "getDownloadLocation", Map.of("kind", "image")).value;
        assertEquals("Pictures/IxreDex/下载/图片", location.get("label"));
        assertEquals(false, location.get("custom"));
        assertNull(location.get("uri"));
    }

    @Test
    public void chooseDownloadDirectoryKeepsThePickedTree() throws Exception {
        DartSide dart = new DartSide();
        // Creates the Download folder that the picked tree points at.
        new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();
        Uri tree = DocumentsContract.buildTreeDocumentUri(DOCUMENTS, "primary:Download");
        // This reply stays empty until the picker result arrives, so picked is read only after
        // receiveResult.
        DartSide.Reply picked = dart.call(STORAGE, "chooseDownloadDirectory", Map.of("kind", "image"));
        Intent picker = shadowOf(dart.activity).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // While one pick is pending, a second request is turned away with picker_busy.
        assertEquals("picker_busy", dart.call(STORAGE, "chooseDownloadDirectory", Map.of()).errorCode);
        // The grant carries both read and write; the read-only grant further down is refused.
        Intent grant = new Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shadowOf(dart.activity).receiveResult(picker, Activity.RESULT_OK, grant);
        Map<?, ?> answer = (Map<?, ?>) picked.value;
        assertEquals("Download 的 Android 授权目录/IxreDex/下载/图片", answer.get("label"));
        assertEquals(true, answer.get("custom"));
        // The picked tree is saved in the ixredex_storage preferences under the key for the image
        // kind.
        assertEquals(tree.toString(), dart.activity.getSharedPreferences("ixredex_storage", 0).getString("custom_download_tree_image", null));

        DartSide.Reply readOnly = dart.call(STORAGE, "chooseDownloadDirectory", Map.of("kind", "video"));
        shadowOf(dart.activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        // The first picker intent is fed back for each later request; a grant without write
        // permission fails the pick with directory_permission_denied.
        assertEquals("directory_permission_denied", readOnly.errorCode);
        DartSide.Reply cancelled = dart.call(STORAGE, "chooseDownloadDirectory", Map.of());
        // A cancelled pick is not an error: it answers success with a null value.
        shadowOf(dart.activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals("success", cancelled.answer);
        assertNull(cancelled.value);
    }

    @Test
    public void openDownloadLocationCopiesThePathWithoutAFileManager() throws Exception {
        DartSide dart = new DartSide();
        // With no activity registered for the view intent, the folder cannot be opened, so its
        // path is copied to the clipboard and the reply gives the no_handler reason.
        Map<?, ?> answer = (Map<?, ?>) dart.call(STORAGE, "openDownloadLocation", Map.of("kind", "video", "operationId", "op-7")).value;
        assertEquals(false, answer.get("opened"));
        assertEquals(true, answer.get("copied"));
        assertEquals("android.directory.no_handler", answer.get("reasonCode"));
        ClipboardManager clipboard = (ClipboardManager) dart.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Movies/IxreDex/下载/视频", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The operationId from the arguments is carried into the single log line.
        assertEquals("op-7", dart.lastLog().getString("operationId"));
        assertEquals(1, dart.logLines.size());
    }

    @Test
    public void openDownloadLocationOpensTheFolderInAFileManager() throws Exception {
        DartSide dart = new DartSide();
        // Builds the intent the channel is expected to start, a view of the image folder as a
        // document URI with the directory type, and registers a file manager for it so the lookup
        // finds a handler.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(DocumentsContract.buildDocumentUri(DOCUMENTS, "primary:Pictures/IxreDex/下载/图片"), "vnd.android.document/directory");
        ResolveInfo fileManager = new ResolveInfo();
        fileManager.activityInfo = new ActivityInfo();
        fileManager.activityInfo.packageName = "com.example.files";
        fileManager.activityInfo.name = "com.example.files.Browse";
        shadowOf(dart.activity.getPackageManager()).addResolveInfoForIntent(view, fileManager);
        Map<?, ?> answer = (Map<?, ?>) dart.call(STORAGE, "openDownloadLocation", Map.of("kind", "image")).value;
        assertEquals(true, answer.get("opened"));
        assertEquals(view.getData(), shadowOf(dart.activity).getNextStartedActivity().getData());
        assertEquals("succeeded", dart.lastLog().getString("result"));
    }

    /** The permission dialog's answer, as the host hands it back. */
    static void answerPermission(Activity activity, int result) {
        // Rebuilds the result that Activity's permission request hands back: the requested
        // permission names and one result for each, here a single one.
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result});
        // Dispatches through the internal request-permissions path with code 7002, the code the
        // storage channel asks with.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", 7002, Activity.RESULT_OK, answer);
    }

    @Test
    public void storagePermissionAnswerOnOlderAndroid() throws Exception {
        DartSide dart = new DartSide();
        int sdk = Build.VERSION.SDK_INT;
        // At SDK 28 the channel asks for the storage permission before it publishes.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            DartSide.Reply denied = dart.call(STORAGE, "publishFile", publishArguments(source("one"), "old.mp4"));
            assertEquals(7002, shadowOf(dart.activity).getLastRequestedPermission().requestCode);
            answerPermission(dart.activity, PackageManager.PERMISSION_DENIED);
            // The reply is written when the answer is dispatched; a denial ends the call with
            // storage_permission_denied.
            assertEquals("storage_permission_denied", denied.errorCode);

            DartSide.Reply granted = dart.call(STORAGE, "publishFile", publishArguments(source("two"), "old.mp4"));
            answerPermission(dart.activity, PackageManager.PERMISSION_GRANTED);
            // The grant leads to further work that settle waits for before the reply is read.
            dart.settle();
            // On this path the reference is a file path, not a content URI, and the file sits
            // under the public Movies directory with relativeFolder added.
            File saved = new File((String) ((Map<?, ?>) granted.value).get("reference"));
            assertEquals("two", Files.readString(saved.toPath()));
            assertEquals(new File(Environment.getExternalStoragePublicDirectory("Movies"), "IxreDex/下载/视频/abc/old.mp4"), saved);
        } finally {
            // SDK_INT is a static field, so it is restored even when an assertion fails and later
            // tests see the real SDK level.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void saveToPublicStorageNumbersATakenNameAndLeavesNoPart() throws Exception {
        MainActivity activity = new DartSide().activity;
        // Calls the writer directly, without the channel; the relative path ends in a slash.
        Map<String, Object> first = activity.saveToPublicStorage(source("one"), "a.mp3", "audio/mpeg", "Music/IxreDex/x/");
        Map<String, Object> second = activity.saveToPublicStorage(source("two"), "a.mp3", "audio/mpeg", "Music/IxreDex/x/");
        assertEquals("a.mp3", first.get("displayName"));
        assertEquals("a (2).mp3", second.get("displayName"));
        File folder = new File((String) second.get("location"));
        // Here location is an absolute folder, with the trailing slash of the relative path
        // dropped.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory("Music"), "IxreDex/x"), folder);
        // Only the two final names are in the folder, so no temporary file is left beside them.
        assertArrayEquals(new String[]{"a (2).mp3", "a.mp3"}, java.util.Arrays.stream(folder.list()).sorted().toArray());
        assertEquals("two", Files.readString(new File(folder, "a (2).mp3").toPath()));
        assertFalse(new File(folder, "a (2).mp3.part").exists());
    }
}
