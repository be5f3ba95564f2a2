/*
 * Runs one of three jobs chosen by kind, after casting source, target and callback to that job's
 * types. Kind 0 copies a media file named by sourcePath into a folder from voiceoverDirectory,
 * using saveMediaFile or saveToPublicStorage depending on SDK level; kind 1 passes a temporary
 * file to saveDownload; any other kind calls ExternalParser.c. Kinds 0 and 1 read their inputs
 * from a Map and post the saved Map through runOnUiThread. On any Throwable they map it to an
 * error code, call reportNativeFailure and post a PublishFailureRunnable instead.
 */
package app.storage;

import android.os.Build;

import com.ixredex.toolbox.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.external.ExternalParser;

public final class PublishTask implements Runnable {
    /**
     * Typed as Object because the meaning depends on kind: for 0 and 1, source is the argument
     * Map, target the MainActivity and callback the MethodChannel.Result; otherwise they are the
     * ExternalParser, InputStream and Metadata.
     */
    public final Object callback;
    public final Object source;
    public final Object target;
    public final int kind;

    public PublishTask(Object source, Object target, Object callback, int opt) {
        this.kind = opt;
        this.source = source;
        this.target = target;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String requestedMimeType;
        switch (kind) {
            case 0: {
                // These casts sit outside the try, so a wrong type raises ClassCastException out
                // of run and no result is posted to the callback.
                Map args = (Map)source;
                MainActivity mainActivity = (MainActivity)target;
                MethodChannel.Result publishMediaResult = (MethodChannel.Result)callback;
                try {
                    Object sourcePathValue = args.get("sourcePath");
                    // A value of another type, such as a number, counts as missing, just like an
                    // absent key.
                    if (!(sourcePathValue instanceof String)) {
                        sourcePathValue = null;
                    }

                    String sourcePath = (String)sourcePathValue;
                    // This IllegalStateException is not a SecurityException, FileNotFoundException
                    // or IllegalArgumentException, so the catch reports it as
                    // android.storage.unknown.
                    if (sourcePath == null) {
                        throw new IllegalStateException("\u7f3a\u5c11\u6e90\u6587\u4ef6");
                    }

                    Object fileNameValue = args.get("fileName");
                    if (!(fileNameValue instanceof String)) {
                        fileNameValue = null;
                    }

                    String fileName = (String)fileNameValue;
                    if (fileName == null) {
                        throw new IllegalStateException("\u7f3a\u5c11\u6587\u4ef6\u540d");
                    }

                    Object mimeTypeValue = args.get("mimeType");
                    if (mimeTypeValue instanceof String) {
                        requestedMimeType = (String)mimeTypeValue;
                    }
                    else {
                        requestedMimeType = null;
                    }

                    // A missing or non-String mimeType falls back to application/octet-stream, and
                    // a missing kind falls back to audio below; neither default raises an error.
                    String mimeType = requestedMimeType == null ? "application/octet-stream" : requestedMimeType;
                    Object kindValue = args.get("kind");
                    if (!(kindValue instanceof String)) {
                        kindValue = null;
                    }

                    String requestedKind = (String)kindValue;
                    String mediaKind = requestedKind == null ? "audio" : requestedKind;
                    File sourceFile = new File(sourcePath);
                    // isFile is false both for a missing path and for a directory; either case
                    // throws IllegalArgumentException, which the catch keeps as
                    // android.storage.invalid_source.
                    if (!sourceFile.isFile()) {
                        throw new IllegalArgumentException("\u6e90\u6587\u4ef6\u4e0d\u5b58\u5728");
                    }

                    String relativeFolder = mainActivity.voiceoverDirectory(mediaKind);
                    Map publishResult;
                    // API 29 and above use saveMediaFile and older levels use saveToPublicStorage,
                    // with the same four arguments; on API 28 the second branch runs.
                    if (Build.VERSION.SDK_INT >= 29) {
                        publishResult = mainActivity.saveMediaFile(sourceFile, fileName, mimeType, relativeFolder);
                    }
                    else {
                        publishResult = mainActivity.saveToPublicStorage(sourceFile, fileName, mimeType, relativeFolder);
                    }

                    // runOnUiThread delivers the Map returned by the save call, unchanged, to
                    // success.
                    mainActivity.runOnUiThread(new PublishResultRunnable(publishMediaResult, publishResult, 0));
                }
                catch (Throwable th) {
                    // The checks run in order: SecurityException gives permission_denied,
                    // FileNotFoundException gives not_found, IllegalArgumentException keeps
                    // invalid_source, and anything else becomes unknown; for example, a missing
                    // fileName yields android.storage.unknown.
                    String errorCode = "android.storage.invalid_source";
                    if (th instanceof SecurityException) {
                        errorCode = "android.storage.permission_denied";
                    }
                    else if (th instanceof FileNotFoundException) {
                        errorCode = "android.storage.not_found";
                    }
                    else if (!(th instanceof IllegalArgumentException)) {
                        errorCode = "android.storage.unknown";
                    }

                    // Reads mimeType again from args instead of using the default, so
                    // mediaKind can receive null.
                    Object mimeTypeValue = args.get("mimeType");
                    if (mimeTypeValue instanceof String) {
                        mimeTypeValue = mimeTypeValue;
                    }
                    else {
                        mimeTypeValue = null;
                    }

                    String mimeTypeText = (String)mimeTypeValue;
                    String mediaType = mainActivity.mediaKind(mimeTypeText);
                    // Passes the labels voiceover.publish_media and save, the chosen code, the
                    // throwable, and a map holding mediaType and directoryCategory
                    // voiceover_public.
                    mainActivity.reportNativeFailure("Android\u5b58\u50a8", "voiceover.publish_media", "save", errorCode, th, MapsKt.mapOf(new Pair("mediaType", mediaType), new Pair("directoryCategory", "voiceover_public")));
                    // Kind 1 makes PublishFailureRunnable send publish_failed with its first
                    // message; the reporting call runs first, so if it throws, this post is
                    // skipped.
                    mainActivity.runOnUiThread(new PublishFailureRunnable(publishMediaResult, 1));
                }
                break;
            }
            case 1: {
                Map args = (Map)source;
                MainActivity mainActivity = (MainActivity)target;
                MethodChannel.Result publishResult = (MethodChannel.Result)callback;
                try {
                    Object temporaryPath = args.get("temporaryPath");
                    if (!(temporaryPath instanceof String)) {
                        temporaryPath = null;
                    }

                    String temporaryFilePath = (String)temporaryPath;
                    if (temporaryFilePath == null) {
                        throw new IllegalStateException("\u7f3a\u5c11\u4e34\u65f6\u6587\u4ef6");
                    }

                    Object fileName = args.get("fileName");
                    if (!(fileName instanceof String)) {
                        fileName = null;
                    }

                    String fileNameText = (String)fileName;
                    if (fileNameText == null) {
                        throw new IllegalStateException("\u7f3a\u5c11\u6587\u4ef6\u540d");
                    }

                    Object mimeType = args.get("mimeType");
                    if (!(mimeType instanceof String)) {
                        mimeType = null;
                    }

                    String mimeTypeText = (String)mimeType;
                    if (mimeTypeText == null) {
                        mimeTypeText = "application/octet-stream";
                    }

                    Object kind = args.get("kind");
                    if (!(kind instanceof String)) {
                        kind = null;
                    }

                    String kindText = (String)kind;
                    // When kind is missing, startsWith on the mime type chooses image or video, so
                    // kindText is never null.
                    if (kindText == null) {
                        // The third argument, false, makes the prefix test case-sensitive:
                        // image/png gives image, while IMAGE/PNG, application/pdf or the
                        // octet-stream default give video.
                        if (StringsKt.startsWith(mimeTypeText, "image/", false)) {
                            kindText = "image";
                        }
                        else {
                            kindText = "video";
                        }
                    }

                    Object relativeFolder = args.get("relativeFolder");
                    if (!(relativeFolder instanceof String)) {
                        relativeFolder = null;
                    }

                    String relativeFolderText = (String)relativeFolder;
                    if (relativeFolderText == null) {
                        relativeFolderText = "";
                    }

                    // Unlike kind 0, this branch does not check the temporary file with isFile, so
                    // any missing-file error comes from saveDownload and is mapped in the catch.
                    Map downloadResult = mainActivity.saveDownload(new File(temporaryFilePath), fileNameText, mimeTypeText, kindText, relativeFolderText);
                    // Kind 1 in PublishResultRunnable acts the same as kind 0 and passes the Map
                    // to success.
                    mainActivity.runOnUiThread(new PublishResultRunnable(publishResult, downloadResult, 1));
                }
                catch (Throwable th) {
                    // Uses the same code mapping as kind 0, so a missing temporaryPath, which
                    // throws IllegalStateException, ends as android.storage.unknown.
                    String errorCode = "android.storage.invalid_source";
                    if (th instanceof SecurityException) {
                        errorCode = "android.storage.permission_denied";
                    }
                    else if (th instanceof FileNotFoundException) {
                        errorCode = "android.storage.not_found";
                    }
                    else if (!(th instanceof IllegalArgumentException)) {
                        errorCode = "android.storage.unknown";
                    }

                    // Uses the raw mimeType from args, not the defaulted one, so mediaKind can
                    // receive null.
                    Object mimeType = args.get("mimeType");
                    if (!(mimeType instanceof String)) {
                        mimeType = null;
                    }

                    String mimeTypeText = (String)mimeType;
                    String mediaType = mainActivity.mediaKind(mimeTypeText);
                    mainActivity.reportNativeFailure("Android\u5b58\u50a8", "media.publish", "save", errorCode, th, MapsKt.mapOf(new Pair("mediaType", mediaType)));
                    // Kind 2 reaches the default case of PublishFailureRunnable, so the message
                    // differs from the one kind 0 sends, while the code stays publish_failed.
                    mainActivity.runOnUiThread(new PublishFailureRunnable(publishResult, 2));
                }
                break;
            }

            default:
                // Any kind other than 0 or 1, such as 2 or -1, lands here; there is no try, so
                // whatever ExternalParser.c throws leaves run, and nothing is posted to the UI
                // thread.
                ExternalParser.c((ExternalParser)source, (InputStream)target, (Metadata)callback);
        }
    }
}
