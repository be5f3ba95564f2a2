/*
 * Stand-in for AndroidX's tree DocumentFile (AndroidX is not served as jars): a document in a
 * granted tree, worked through DocumentsContract and the ContentResolver. The coroutine frames
 * V1.j_2 and V1.m also re-enter it as a flow.
 */
package androidx.documentfile.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import V1.j_2;
import V1.m;

public class TreeDocumentFile implements V1.d_2 {
    public final Context context;
    public final Uri uri;
    public final int flags;

    public TreeDocumentFile(Context context, Uri documentUri, int flags) {
        this.context = context;
        this.uri = documentUri;
        this.flags = flags;
    }

    /**
     * The child document with that display name, or null.
     */
    public TreeDocumentFile findFile(String name) {
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
        String[] columns = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME};
        try (Cursor cursor = context.getContentResolver().query(children, columns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                if (name.equals(cursor.getString(1))) {
                    return new TreeDocumentFile(context, DocumentsContract.buildDocumentUriUsingTree(uri, cursor.getString(0)), flags);
                }
            }
        }
        return null;
    }

    /**
     * True when this document is a directory.
     */
    public boolean isDirectory() {
        return Document.MIME_TYPE_DIR.equals(DocumentsContractApi.queryForString(context, uri, Document.COLUMN_MIME_TYPE));
    }

    /**
     * Creates a child directory; null when the provider refuses.
     */
    public TreeDocumentFile createDirectory(String name) {
        try {
            Uri created = DocumentsContract.createDocument(context.getContentResolver(), uri, Document.MIME_TYPE_DIR, name);
            return created == null ? null : new TreeDocumentFile(context, created, flags);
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
