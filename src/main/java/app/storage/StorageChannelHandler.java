/*
 * Routes each platform-channel call by method name, checks its arguments, and then answers the
 * result at once or hands it off. Long work goes to the activity executor as a DeleteFileTask or
 * PublishTask that owns the result from then on. Calls that need a picker or a permission grant
 * park the result in MainActivity's pending fields until the outcome arrives. Those pending fields
 * are shared activity state, and each one is checked before it is set so that only one request
 * waits per field.
 */
package app.storage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.ixredex.toolbox.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Serves platform-channel calls for one of three groups chosen by channel: 0 for the download
 * folder, 1 for APK installs, and any other value for voiceover folders. Unknown method names fall
 * through to result.notImplemented().
 */
public final class StorageChannelHandler implements MethodChannel.MethodCallHandler {
   /**
    * Fixed at construction and compared on every call, so each handler instance serves exactly one
    * group.
    */
   public final int channel;
   public final MainActivity activity;

   public StorageChannelHandler(MainActivity activity, int channel) {
      this.channel = channel;
      this.activity = activity;
   }

   @Override
   public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
      switch (this.channel) {
         case 0: {
            String method = call.method;
            if (method != null) {
               // The hash picks a candidate case and equals confirms it; a different name with the
               // same hash breaks out to notImplemented.
               switch (method.hashCode()) {
                  case -2086216545:
                     if (!method.equals("deletePublishedFile")) {
                        break;
                     }

                     String reference = call.argument("reference");
                     String kind = call.argument("kind");
                     // A missing kind defaults to "video" here and in every other download-folder
                     // method.
                     if (kind == null) {
                        kind = "video";
                     }

                     // The delete runs on the activity executor and answers result itself. A null
                     // reference, or one rejected by isBlank, gets bad_arguments instead.
                     if (reference != null && !StringsKt.isBlank(reference)) {
                        // The first DeleteFileTask constructor runs in mode 0, so the task itself
                        // answers result.
                        this.activity.executor.execute(new DeleteFileTask(reference, this.activity, kind, result));
                        return;
                     }

                     result.error("bad_arguments", "缺少本次保存文件的内部引用", null);
                     return;
                  case -1184998713:
                     if (!method.equals("openDownloadLocation")) {
                        break;
                     }

                     String kind1 = call.argument("kind");
                     if (kind1 == null) {
                        kind1 = "video";
                     }

                     String operationId = call.argument("operationId");
                     // Opens the same defaultMediaDirectory/downloadFolder/mediaTypeLabel folder
                     // that DeleteFileTask checks against, without a trailing slash; operationId
                     // may be null.
                     this.activity.openDirectory(this.activity.defaultMediaDirectory(kind1) + "/" + this.activity.downloadFolder + "/" + this.activity.mediaTypeLabel(kind1), operationId, result);
                     return;
                  case -615061717:
                     if (!method.equals("publishFile")) {
                        break;
                     }

                     Object rawArguments = call.arguments;
                     Map arguments;
                     // Arguments that are not a Map, including null, end as bad_arguments.
                     if (rawArguments instanceof Map) {
                        arguments = (Map)rawArguments;
                     } else {
                        arguments = null;
                     }

                     if (arguments == null) {
                        result.error("bad_arguments", "缺少文件参数", null);
                        return;
                     }

                     // Above API 28 the publish goes ahead without a check; on API 28 or lower it
                     // goes ahead only if write permission is already granted. The download folder
                     // uses PublishTask mode 1, voiceover uses mode 0.
                     if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || this.activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                        this.activity.executor.execute(new PublishTask(arguments, this.activity, result, 1));
                        return;
                     }

                     // Older Android versions need write permission first; the publish resumes after the grant.
                     // Only one may wait, as a second would overwrite the first's pending result.
                     if (this.activity.pendingStorageRequest != null) {
                        result.error("permission_busy", "存储权限请求正在进行中", null);
                        return;
                     }
                     // The request is parked before requestPermissions is called, so it is already
                     // in place when the grant answer comes back.
                     this.activity.pendingStorageRequest = new PendingPublish(arguments, result);
                     this.activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 7002);
                     return;
                  case -214946861:
                     if (!method.equals("getDownloadLocation")) {
                        break;
                     }

                     String kind0 = call.argument("kind");
                     if (kind0 == null) {
                        kind0 = "video";
                     }

                     String typeFolder = this.activity.mediaTypeLabel(kind0);
                     // The label is always the default path that openDownloadLocation opens, and
                     // this reply always sets custom false and uri null.
                     result.success(MapsKt.mapOf(new Pair[]{new Pair("label", this.activity.defaultMediaDirectory(kind0) + "/" + this.activity.downloadFolder + "/" + typeFolder), new Pair("detail", "点击可在文件管理器中查看 SampleKit 保存目录"), new Pair("custom", Boolean.FALSE), new Pair("uri", null)}));
                     return;
                  case 1182361966:
                     if (!method.equals("chooseDownloadDirectory")) {
                        break;
                     }

                     // Only one download picker may wait, because a second call would overwrite
                     // the stored callback.
                     if (this.activity.pendingDownloadCallback != null) {
                        result.error("picker_busy", "目录选择器正在使用中", null);
                        return;
                     }

                     String downloadKind = call.argument("kind");
                     // The kind and the callback are stored before the picker starts, so its
                     // outcome can be tied back to this call. The flags ask for read, write and
                     // persistable URI grants.
                     this.activity.downloadMediaType = downloadKind != null ? downloadKind : "video";
                     this.activity.pendingDownloadCallback = result;
                     Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                     intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                     this.activity.startActivityForResult(intent, 7001);
                     return;
               }
            }

            result.notImplemented();
            return;
         }
         case 1: {
            // areEqual is null-safe, so a call with no method name falls through to
            // notImplemented.
            if (Intrinsics.areEqual(call.method, "installApk")) {
               String path = call.argument("path");
               if (path != null && !StringsKt.isBlank(path)) {
                  try {
                     // Reports success only if installApk returned without throwing; any Throwable
                     // is logged through reportNativeFailure and answered with install_failed.
                     this.activity.installApk(new File(path));
                     result.success(true);
                  } catch (Throwable e) {
                     this.activity.reportNativeFailure("Android安装", "apk.install", "open_installer", "android.install.open_failed", e);
                     result.error("install_failed", "无法打开安装包，请重新下载后重试", null);
                  }
               } else {
                  // A null path and a blank path get the same bad_arguments answer.
                  result.error("bad_arguments", "缺少 APK 路径", null);
               }
            } else {
               result.notImplemented();
            }
            return;
         }
         default: {
            String method = call.method;
            if (method != null) {
               switch (method.hashCode()) {
                  case -1266300290:
                     if (!method.equals("chooseVoiceoverDirectory")) {
                        break;
                     }

                     // The voiceover picker checks both pending callbacks, while the download
                     // picker checks only its own, so the two pickers cannot both wait from this
                     // side.
                     if (this.activity.pendingVoiceoverCallback != null || this.activity.pendingDownloadCallback != null) {
                        result.error("picker_busy", "目录选择器正在使用中", null);
                        return;
                     }

                     this.activity.pendingVoiceoverCallback = result;
                     Intent voiceoverIntent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                     voiceoverIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                     this.activity.startActivityForResult(voiceoverIntent, 7003);
                     return;
                  case -1199442959:
                     if (!method.equals("openVoiceoverDirectory")) {
                        break;
                     }

                     String uriString = call.argument("uri");
                     if (uriString == null || StringsKt.isBlank(uriString)) {
                        // A missing URI answers false rather than an error, like a failed open
                        // below, so the caller only ever gets a boolean.
                        result.success(false);
                        return;
                     }

                     try {
                        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(uriString));
                        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        this.activity.startActivity(viewIntent);
                        result.success(true);
                        return;
                     } catch (Throwable e) {
                        // The error code comes from directoryErrorCode, and the extra map tags the
                        // failure as a custom voiceover folder opened with no fallback.
                        this.activity.reportNativeFailure("Android目录", "directory.open_custom", "open", this.activity.directoryErrorCode(e), e, MapsKt.mapOf(new Pair("directoryCategory", "voiceover_custom"), new Pair("uriType", "document_tree"), new Pair("fallback", "none")));
                        result.success(false);
                        return;
                     }
                  case -529584429:
                     if (!method.equals("publishVoiceoverFile")) {
                        break;
                     }

                     Object rawArguments = call.arguments;
                     Map voiceoverArguments;
                     if (rawArguments instanceof Map) {
                        voiceoverArguments = (Map)rawArguments;
                     } else {
                        voiceoverArguments = null;
                     }

                     if (voiceoverArguments == null) {
                        result.error("bad_arguments", "缺少文件参数", null);
                        return;
                     }

                     // Unlike publishFile, nothing here checks storage permission before the task
                     // is queued.
                     this.activity.executor.execute(new PublishTask(voiceoverArguments, this.activity, result, 0));
                     return;
                  case 1893403057:
                     if (!method.equals("openVoiceoverLocation")) {
                        break;
                     }

                     String kind2 = call.argument("kind");
                     if (kind2 == null) {
                        // Voiceover kinds default to "audio", not "video".
                        kind2 = "audio";
                     }

                     String operationId = call.argument("operationId");
                     // trimEnd strips every trailing slash, so "Music/App/" and "Music/App//" both
                     // open "Music/App".
                     this.activity.openDirectory(StringsKt.trimEnd(this.activity.voiceoverDirectory(kind2), '/'), operationId, result);
                     return;
                  case 1900239397:
                     if (!method.equals("getVoiceoverLocation")) {
                        break;
                     }

                     // A tree URI saved under custom_voiceover_tree takes priority. Its label is
                     // describeTreeUri plus a fixed subfolder, and the URI itself is returned as
                     // well.
                     String treeUri = this.activity.getSharedPreferences(this.activity.prefsName, Context.MODE_PRIVATE).getString("custom_voiceover_tree", null);
                     if (treeUri != null && !StringsKt.isBlank(treeUri)) {
                        Uri uri = Uri.parse(treeUri);
                        String label = this.activity.describeTreeUri(uri) + "/超强情感配音";
                        result.success(MapsKt.mapOf(new Pair("label", label), new Pair("uri", treeUri)));
                        return;
                     }

                     // With no saved tree, a fixed default label is returned with a null uri.
                     result.success(MapsKt.mapOf(new Pair("label", "系统媒体库/SampleKit/超强情感配音"), new Pair("uri", null)));
                     return;
               }
            }

            // Reached for a null method name, an unknown name, or a hash match whose name differs.
            result.notImplemented();
            return;
         }
      }
   }
}
