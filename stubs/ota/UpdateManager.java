/*
 * Stand-in for the OTA-update plugin's installer side (not served). installPackage writes the APK
 * into a PackageInstaller session and commits it; reportStatus keeps each status for the Dart side.
 */
package ota;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class UpdateManager {
    public final Context context;
    public final String authority;
    public final boolean privilegedInstall;
    /** Each reported status: ok, status, message, data, error. */
    public final List<Object[]> statuses = new ArrayList<>();

    public UpdateManager(Context context, String authority, boolean privilegedInstall) {
        this.context = context;
        this.authority = authority;
        this.privilegedInstall = privilegedInstall;
    }

    public void installPackage(File apk) {
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        try {
            int id = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            try (PackageInstaller.Session session = installer.openSession(id)) {
                try (InputStream input = new FileInputStream(apk); OutputStream output = session.openWrite("update.apk", 0, apk.length())) {
                    input.transferTo(output);
                }
                Intent done = new Intent("ota.INSTALL_STATUS").setPackage(context.getPackageName());
                session.commit(PendingIntent.getBroadcast(context, id, done, PendingIntent.FLAG_MUTABLE).getIntentSender());
            }
            reportStatus(true, 2, "Installation started", null, null);
        } catch (IOException e) {
            reportStatus(false, 4, "Installation failed", null, e.getMessage());
        }
    }

    public void reportStatus(boolean ok, int status, String message, Object data, Object error) {
        statuses.add(new Object[]{ok, status, message, data, error});
    }
}
