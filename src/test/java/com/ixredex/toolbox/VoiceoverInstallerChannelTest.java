/*
 * Robolectric tests for the voiceover storage and release installer channels. Voiceover picks are
 * checked for folder creation, persistence and refusals, along with the default and per-kind
 * locations, opening a tree and publishing into the media store. The installer test copies an APK
 * into app storage and serves it to the system installer through a content URI, then checks the
 * failure answers.
 */
package com.ixredex.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoiceoverInstallerChannelTest {
    static final String VOICEOVER = "ixredex/voiceover_storage";
    static final String INSTALLER = "ixredex/release_installer";

    @Test
    public void chooseVoiceoverDirectoryMakesTheFoldersAndIsKept() throws Exception {
        DartSide dart = new DartSide();
        // The tree will point at Documents, which already holds a file in one of the subfolders
        // the pick creates.
        File picked = new File(Environment.getExternalStorageDirectory(), "Documents");
        File kept = new File(picked, "超强情感配音/视频/earlier.mp4");
        kept.getParentFile().mkdirs();
        Files.writeString(kept.toPath(), "earlier");
        Uri tree = DocumentsContract.buildTreeDocumentUri(DownloadChannelTest.DOCUMENTS, "primary:Documents");

        DartSide.Reply chosen = dart.call(VOICEOVER, "chooseVoiceoverDirectory", null);
        Intent picker = shadowOf(dart.activity).peekNextStartedActivityForResult().intent;
        // A second pick while one is pending is refused with picker_busy.
        assertEquals("picker_busy", dart.call(VOICEOVER, "chooseVoiceoverDirectory", null).errorCode);
        Intent grant = new Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shadowOf(dart.activity).receiveResult(picker, Activity.RESULT_OK, grant);

        String label = "Documents 的 Android 授权目录/超强情感配音";
        // The reply names the tree URI and a label built from the picked folder name and the
        // voiceover folder.
        assertEquals(Map.of("uri", tree.toString(), "label", label), chosen.value);
        // All three subfolders exist after the pick, and the earlier file is left as it was, so an
        // existing folder is reused.
        for (String folder : new String[]{"配音", "视频", "字幕"}) {
            assertTrue(folder, new File(picked, "超强情感配音/" + folder).isDirectory());
        }
        assertEquals("earlier", Files.readString(kept.toPath()));
        // A later getVoiceoverLocation returns the same uri and label, so the pick is kept.
        assertEquals(Map.of("uri", tree.toString(), "label", label), dart.call(VOICEOVER, "getVoiceoverLocation", null).value);
    }

    @Test
    public void chooseVoiceoverDirectoryAnswersACancelARefusedWriteGrantAndAFolderItCannotMake() throws Exception {
        DartSide dart = new DartSide();
        Uri tree = DocumentsContract.buildTreeDocumentUri(DownloadChannelTest.DOCUMENTS, "primary:Documents");
        DartSide.Reply cancelled = dart.call(VOICEOVER, "chooseVoiceoverDirectory", null);
        Intent picker = shadowOf(dart.activity).peekNextStartedActivityForResult().intent;
        shadowOf(dart.activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals("success", cancelled.answer);
        assertNull(cancelled.value);
        DartSide.Reply readOnly = dart.call(VOICEOVER, "chooseVoiceoverDirectory", null);
        // The first picker intent is reused for each later result; a read-only grant is refused
        // with directory_permission_denied.
        shadowOf(dart.activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        assertEquals("directory_permission_denied", readOnly.errorCode);
        DartSide.Reply gone = dart.call(VOICEOVER, "chooseVoiceoverDirectory", null);
        // Gone is never created on storage, so the voiceover folders under it cannot be made and
        // the pick fails with directory_create_failed.
        Uri goneTree = DocumentsContract.buildTreeDocumentUri(DownloadChannelTest.DOCUMENTS, "primary:Gone");
        shadowOf(dart.activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(goneTree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        assertEquals("directory_create_failed", gone.errorCode);
        // None of the three picks leaves a tree saved under custom_voiceover_tree.
        assertNull(dart.activity.getSharedPreferences("ixredex_storage", 0).getString("custom_voiceover_tree", null));
    }

    @Test
    public void getVoiceoverLocationWithoutATreeGivesTheMediaLibrary() throws Exception {
        Map<?, ?> location = (Map<?, ?>) new DartSide().call(VOICEOVER, "getVoiceoverLocation", null).value;
        assertEquals("系统媒体库/SampleKit/超强情感配音", location.get("label"));
        // The uri key is present with a null value rather than absent, which containsKey checks
        // before the null comparison.
        assertTrue(location.containsKey("uri") && location.get("uri") == null);
    }

    @Test
    public void openVoiceoverLocationUsesTheFolderOfTheKindWithoutItsSlash() throws Exception {
        Map<?, ?> answer = (Map<?, ?>) new DartSide().call(VOICEOVER, "openVoiceoverLocation", Map.of("kind", "subtitle")).value;
        // The subtitle kind resolves to its own folder under Download, given without a trailing
        // slash.
        assertEquals("Download/IxreDex/超强情感配音/字幕", answer.get("location"));
    }

    @Test
    public void openVoiceoverDirectoryOpensATreeAndRefusesAnEmptyUri() throws Exception {
        DartSide dart = new DartSide();
        String tree = DocumentsContract.buildTreeDocumentUri(DownloadChannelTest.DOCUMENTS, "primary:Music").toString();
        // A tree URI starts a view intent carrying that URI unchanged and answers true.
        assertEquals(true, dart.call(VOICEOVER, "openVoiceoverDirectory", Map.of("uri", tree)).value);
        Intent viewer = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(tree, viewer.getDataString());
        // An empty uri answers false rather than an error.
        assertEquals(false, dart.call(VOICEOVER, "openVoiceoverDirectory", Map.of("uri", "")).value);
    }

    @Test
    public void publishVoiceoverFileLandsInTheMediaStoreFolderOfTheKind() throws Exception {
        DartSide dart = new DartSide();
        Map<String, Object> arguments = Map.of("sourcePath", DownloadChannelTest.source("voice").getPath(), "fileName", "v.mp3", "mimeType", "audio/mpeg", "kind", "audio");
        // The audio kind lands under Music in its own voiceover subfolder; the reply gives the
        // display name and that relative location.
        assertEquals(Map.of("displayName", "v.mp3", "location", "Music/IxreDex/超强情感配音/配音"), dart.call(VOICEOVER, "publishVoiceoverFile", arguments).value);
        File landed = new File(Environment.getExternalStorageDirectory(), "Music/IxreDex/超强情感配音/配音/v.mp3");
        assertEquals("voice", Files.readString(landed.toPath()));

        // A source path with no file behind it fails with publish_failed, and the log names the
        // invalid source code.
        DartSide.Reply missing = dart.call(VOICEOVER, "publishVoiceoverFile", Map.of("sourcePath", "/no/such/file", "fileName", "v.mp3"));
        assertEquals("publish_failed", missing.errorCode);
        assertEquals("android.storage.invalid_source", dart.lastLog().getString("errorCode"));
    }

    @Test
    public void installApkCopiesTheApkAndStartsTheInstaller() throws Exception {
        DartSide dart = new DartSide();
        File apk = DownloadChannelTest.source("apk bytes");
        assertEquals(true, dart.call(INSTALLER, "installApk", Map.of("path", apk.getPath())).value);
        // The APK is copied to a fixed name under ota_update in the app's files directory.
        File copy = new File(dart.activity.getFilesDir(), "ota_update/ixredex-update.apk");
        assertEquals("apk bytes", Files.readString(copy.toPath()));
        Intent installer = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content", installer.getData().getScheme());
        assertEquals("com.ixredex.toolbox.ota_update_provider", installer.getData().getAuthority());
        // Reading the installer's URI back through the content resolver serves the copied bytes,
        // so the provider answers for that file.
        try (InputStream served = dart.activity.getContentResolver().openInputStream(installer.getData())) {
            assertEquals("apk bytes", new String(served.readAllBytes(), StandardCharsets.UTF_8));
        }

        // A path that cannot be opened fails with install_failed and logs the open_failed code; a
        // call with no path is bad_arguments.
        assertEquals("install_failed", dart.call(INSTALLER, "installApk", Map.of("path", "/no/such.apk")).errorCode);
        assertEquals("android.install.open_failed", dart.lastLog().getString("errorCode"));
        assertEquals("bad_arguments", dart.call(INSTALLER, "installApk", Map.of()).errorCode);
    }
}
