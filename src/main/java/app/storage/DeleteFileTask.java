/*
 * Deletes one file saved earlier, given as a filesystem path or a content URI, but only after
 * checking that it lies under this app's download folder for the given media kind; the work runs
 * in mode 0. The outcome goes back on the UI thread: PublishFailureRunnable in mode 0 if nothing
 * threw, FileTask in mode 2 with the exception if anything did. Any other mode passes reference,
 * kind and result straight to a wrapped result's error call.
 */
package app.storage;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import app.storage.PublishFailureRunnable;
import app.task.FileTask;

import com.ixredex.toolbox.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;

import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import plugin.MethodResultWrapper;
import plugin.PluginResult;

public final class DeleteFileTask implements Runnable {
   /**
    * Picks the branch in run; the first constructor fixes it at 0 and the second takes it from the
    * caller.
    */
   public final int mode;
   public final String reference;
   /**
    * A MainActivity in mode 0 and a MethodResultWrapper otherwise, so run casts it per mode.
    */
   public final Object target;
   public final String kind;
   public final Object result;

   public DeleteFileTask(String reference, MainActivity target, String kind, MethodChannel.Result result) {
      this.mode = 0;
      this.reference = reference;
      this.target = target;
      this.kind = kind;
      this.result = result;
   }

   public DeleteFileTask(PluginResult target, String reference, String kind, Object result, int mode) {
      this.mode = mode;
      this.target = target;
      this.reference = reference;
      this.kind = kind;
      this.result = result;
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0: {
            MainActivity activity = (MainActivity)this.target;
            MethodChannel.Result callback = (MethodChannel.Result)this.result;
            try {
               if (!StringsKt.startsWith(this.reference, "content://", false)) {
                  // Only files inside this app's own download folder may be removed
                  File expectedParent = (new File(Environment.getExternalStoragePublicDirectory(activity.defaultMediaDirectory(this.kind)), activity.downloadFolder + "/" + activity.mediaTypeLabel(this.kind))).getCanonicalFile();
                  // Canonical forms resolve ".." segments, so a path like folder/../elsewhere
                  // cannot pass the prefix test just by how it is spelled.
                  File file = (new File(this.reference)).getCanonicalFile();
                  String path = file.getPath();
                  // Adding the separator stops a sibling folder from matching by name: with
                  // expected folder .../Video, a file in .../Videos fails.
                  if (!StringsKt.startsWith(path, expectedParent.getPath() + File.separator, false)) {
                     throw new IllegalStateException("拒绝清理非本次下载文件");
                  }

                  // A file that is already gone counts as cleaned; only an existing file that
                  // delete refuses is an error.
                  if (file.exists() && !file.delete()) {
                     throw new IllegalStateException("无法清理本次保存的文件");
                  }
               } else {
                  // The relative_path column this branch queries exists from API 29.
                  if (Build.VERSION.SDK_INT < 29) {
                     throw new IllegalStateException("当前系统不支持此清理方式");
                  }

                  Uri uri = Uri.parse(this.reference);
                  // The trailing slash keeps sibling folders with the same leading name from
                  // matching.
                  String expectedPath = activity.defaultMediaDirectory(this.kind) + "/" + activity.downloadFolder + "/" + activity.mediaTypeLabel(this.kind) + "/";
                  Cursor cursor = activity.getContentResolver().query(uri, new String[]{"relative_path"}, (String)null, (String[])null, (String)null);
                  String relativePath;
                  if (cursor == null) {
                     relativePath = null;
                  } else {
                     try {
                        if (!cursor.moveToFirst()) {
                           relativePath = null;
                        } else {
                           relativePath = cursor.getString(0);
                        }
                     } catch (Throwable e) {
                        // Closes the cursor without losing the exception, which is then rethrown.
                        CloseableKt.closeFinally(cursor, e);
                        throw e;
                     }

                     cursor.close();
                  }

                  // The media store entry must sit in this app's own download folder
                  if (relativePath == null || !StringsKt.startsWith(relativePath, expectedPath, false)) {
                     throw new IllegalStateException("拒绝清理非本次下载文件");
                  }

                  // The deleted row count is not checked, so a URI that deletes nothing still
                  // reaches the success callback.
                  activity.getContentResolver().delete(uri, (String)null, null);
               }

               activity.runOnUiThread(new PublishFailureRunnable(callback, 0));
            } catch (Throwable e) {
               // Every failure, including both rejections above and any query or security error,
               // ends here.
               activity.runOnUiThread(new FileTask(callback, e, 2));
            }
            return;
         }
         case 1:
            ((MethodResultWrapper)this.target).result.error(this.reference, this.kind, this.result);
            return;
         default:
            ((MethodResultWrapper)this.target).result.error(this.reference, this.kind, this.result);
      }
   }
}
