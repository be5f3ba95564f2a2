/*
 * Stand-in for AndroidX's FileProvider.getUriForFile (AndroidX is not served as jars).
 */
package files;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class FileUriProvider {
    private FileUriProvider() {
    }

    /**
     * A content URI under authority that names the file.
     */
    public static Uri getUri(Context context, String authority, File file) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority).path(file.getAbsolutePath()).build();
    }
}
