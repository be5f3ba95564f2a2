/*
 * A Runnable that carries two operands and a kind code; run performs one of several unrelated jobs
 * chosen by that code. The jobs are passing streams or a process to helper methods, installing an
 * APK file, reporting a delete failure to Flutter, delivering a value to a dispatcher or a
 * typeface to its callback, and sending a buffer to Dart. Each kind must be paired with operands
 * of the types run casts them to.
 */
package app.task;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.ixredex.toolbox.MainActivity;

import dispatch.Dispatcher;

import fonts.FontCallback;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import org.apache.tika.embedder.ExternalEmbedder;
import org.apache.tika.parser.external.ExternalParser;
import org.apache.tika.pipes.async.AsyncProcessor;
import org.apache.tika.pipes.pipesiterator.TotalCounter;

import ota.UpdateManager;

public final class FileTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind ;

    /**
     * Stores the stream as first and the process as second, the same order case 6 casts them back
     * in.
     */
    public FileTask(Process inputProcess, InputStream bufferedReader) {
        super();
        kind = 6;
        second = inputProcess;
        first = bufferedReader;
    }

    public FileTask(UpdateManager updateManager, Uri uri, File apkFile) {
        super();
        kind = 1;
        this.first = updateManager;
        this.second = apkFile;
    }

    /**
     * General form. i must be a kind that run handles, with matching operand types, or the casts
     * there throw ClassCastException. Kinds that run does not list fall to the typeface callback
     * branch.
     */
    public FileTask(Object target, Object carrier, int i) {
        this.kind = i;
        first = target;
        second = carrier;
    }
    @Override
    public void run() {
        switch (kind){
            case 0:
                ExternalEmbedder.a((InputStream) first, (OutputStream) second);
                break;
            case 1:
                UpdateManager updateManager  = (UpdateManager) first;
                File apkFile = (File) second;
                boolean hasInstallPermission = false;
                try {
                    // 首先检查应用是否有INSTALL_PACKAGES权限
                    hasInstallPermission = updateManager.context.checkCallingOrSelfPermission(
                            Manifest.permission.INSTALL_PACKAGES) ==
                            PackageManager.PERMISSION_GRANTED;
                    Log.d("FLUTTER OTA", "INSTALL_PACKAGES permission: " + hasInstallPermission);
                } catch (Exception e) {
                    Log.w("FLUTTER OTA", "Error checking INSTALL_PACKAGES permission", e);
                    // A failed check is treated as no permission, so the install falls through to
                    // the privileged flag or to the user-facing installer.
                    hasInstallPermission = false;
                }

                if (hasInstallPermission) {
                    // 如果应用有INSTALL_PACKAGES权限，使用PackageInstaller API
                    Log.d("FLUTTER OTA", "App has INSTALL_PACKAGES, using package installer");
                    updateManager.installPackage(apkFile);
                } else if (updateManager.privilegedInstall) {
                    updateManager.installPackage(apkFile);
                } else {
                    // 如果没有特殊权限，使用传统方式
                    Uri apkUri = FileProvider.getUriForFile(updateManager.context ,updateManager.authority, apkFile);
                    Intent installIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                    installIntent.setData(apkUri);
                    installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // setFlags replaces all flags and addFlags appends one, so reversing these two
                    // calls would drop NEW_TASK. NEW_TASK is needed when startActivity is called
                    // from a context that is not an Activity.
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    updateManager.context.startActivity(installIntent);
                    // The status reports only that the installer screen was launched; the result
                    // of the install itself is not observed here.
                    updateManager.reportStatus(true, 2, "Installation started", null, null);
                }
                break;
            case 2:
                MethodChannel.Result result = (MethodChannel.Result) first;
                Throwable error = (Throwable) second;
                // Falls back to a fixed message when the throwable has none, so Flutter always
                // receives a non-null message.
                result.error("delete_failed", error.getMessage() != null ? error.getMessage() : "无法清理本次保存的文件", null);
                break;
            case 5:
            case 4:
                Dispatcher dispatcher = (Dispatcher) first;
                dispatcher.target.accept(second);
                break;
            default:
                ((FontCallback) first).onTypefaceLoaded((Typeface)second);
                break;
            case 3:
                MainActivity activity = (MainActivity) first;
                ByteBuffer  byteBuffer = (ByteBuffer) second;
                FlutterEngine engine = activity.flutterEngine;
                // The buffer is dropped without error when the engine, its executor or its
                // messenger is null.
                if (engine!=null){
                    DartExecutor executor = engine.dartExecutor;
                    if (executor !=null){
                        BinaryMessenger outSender = executor.binaryMessenger;
                        if (outSender !=null){
                            outSender.send(activity.nativeLogChannel,byteBuffer);
                        }
                    }
                }
                break;
            case 6:
                Process inputProcess = (Process) second;
                InputStream bufferedReader = (InputStream) first;
                ExternalParser.b(inputProcess, bufferedReader);
                break;
            case 7:
                AsyncProcessor.a ((AsyncProcessor) first, (TotalCounter) second);
                break;
        }
    }

}
