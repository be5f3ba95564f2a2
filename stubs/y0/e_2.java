/*
 * Stand-in for AndroidX's tree DocumentFile (AndroidX is not served as jars): a document in a
 * granted tree, worked through DocumentsContract and the ContentResolver. The coroutine frames
 * V1.j_2 and V1.m also re-enter it as a flow.
 */
package y0;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import E2.h_2;

import V1.j_2;
import V1.m;

public class e_2 implements V1.d_2 {
    public final Context context;
    public final Uri uri;
    public final int flags;

    public e_2(Context context, Uri documentUri, int flags) {
        this.context = context;
        this.uri = documentUri;
        this.flags = flags;
    }

    /**
     * The child document with that display name, or null.
     */
    public e_2 M(String name) {
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
        String[] columns = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME};
        try (Cursor cursor = context.getContentResolver().query(children, columns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                if (name.equals(cursor.getString(1))) {
                    return new e_2(context, DocumentsContract.buildDocumentUriUsingTree(uri, cursor.getString(0)), flags);
                }
            }
        }
        return null;
    }

    /**
     * True when this document is a directory.
     */
    public boolean U() {
        return Document.MIME_TYPE_DIR.equals(h_2.w(context, uri, Document.COLUMN_MIME_TYPE));
    }

    /**
     * Creates a child directory; null when the provider refuses.
     */
    public e_2 J(String name) {
        try {
            Uri created = DocumentsContract.createDocument(context.getContentResolver(), uri, Document.MIME_TYPE_DIR, name);
            return created == null ? null : new e_2(context, created, flags);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Handed its own resumed frame, it returns the value the frame saved; otherwise it starts a
     * frame and suspends.
     */
    @Override
    public Object u(V1.e_2 step, E1.d_2 continuation) {
        if (continuation instanceof j_2 && (((j_2) continuation).m & Integer.MIN_VALUE) != 0) {
            j_2 frame = (j_2) continuation;
            frame.m -= Integer.MIN_VALUE;
            return frame.l;
        }
        if (continuation instanceof m && (((m) continuation).m & Integer.MIN_VALUE) != 0) {
            m frame = (m) continuation;
            frame.m -= Integer.MIN_VALUE;
            return frame.l;
        }
        new j_2(this, continuation);
        return F1.a_2.COROUTINE_SUSPENDED;
    }
}
