/*
 * Stand-in for AndroidX DocumentFile's query helper (AndroidX is not served as jars).
 */
package androidx.documentfile.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class DocumentsContractApi {
    private DocumentsContractApi() {
    }

    /**
     * The document's value in column, or null when the query gives none.
     */
    public static String queryForString(Context context, Uri documentUri, String column) {
        try (Cursor cursor = context.getContentResolver().query(documentUri, new String[]{column}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
        }
    }
}
