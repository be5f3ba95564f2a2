/*
 * Stand-in for Android's media store (authority "media"), a system provider that Robolectric
 * lacks. Rows are kept in memory and each row's file lies under the external storage directory at
 * its RELATIVE_PATH and DISPLAY_NAME. The host registers it.
 */
package providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Keeps media rows in an in-memory map, and query, update and delete match rows only by a trailing
 * id and by equalities on columns joined with " AND ", unlike Android's media store, which takes
 * full SQL selections and applies sortOrder, which is ignored here.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String[] COLUMNS = {MediaColumns._ID, MediaColumns.DISPLAY_NAME, MediaColumns.MIME_TYPE, MediaColumns.RELATIVE_PATH, MediaColumns.IS_PENDING};
    private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        ContentValues row = new ContentValues(values);
        row.put(MediaColumns._ID, id);
        rows.put(id, row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : select(uri, selection, selectionArgs)) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /**
     * Changing RELATIVE_PATH or DISPLAY_NAME here only rewrites the row and leaves its file where
     * it was, unlike Android's media store, which moves the file.
     */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<ContentValues> matched = select(uri, selection, selectionArgs);
        for (ContentValues row : matched) {
            row.putAll(values);
        }
        return matched.size();
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> matched = select(uri, selection, selectionArgs);
        for (ContentValues row : matched) {
            file(row).delete();
            rows.remove(row.getAsLong(MediaColumns._ID));
        }
        return matched.size();
    }

    @Override
    public String getType(Uri uri) {
        List<ContentValues> matched = select(uri, null, null);
        return matched.size() == 1 ? matched.get(0).getAsString(MediaColumns.MIME_TYPE) : null;
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ContentValues row = rows.get(ContentUris.parseId(uri));
        if (row == null) {
            throw new FileNotFoundException("No media row for " + uri);
        }
        File file = file(row);
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * The rows that the uri names (one by its trailing id, or a whole collection) and that match a
     * selection of the form "column=? AND column=?".
     */
    private List<ContentValues> select(Uri uri, String selection, String[] selectionArgs) {
        String last = uri.getLastPathSegment();
        Long id = last != null && TextUtils.isDigitsOnly(last) ? Long.valueOf(last) : null;
        String[] terms = selection == null ? new String[0] : selection.split(" AND ");
        List<ContentValues> matched = new ArrayList<>();
        for (ContentValues row : rows.values()) {
            boolean match = id == null || id.equals(row.getAsLong(MediaColumns._ID));
            for (int i = 0; match && i < terms.length; i++) {
                String column = terms[i].replace("=?", "").trim();
                match = Objects.equals(row.getAsString(column), selectionArgs[i]);
            }
            if (match) {
                matched.add(row);
            }
        }
        return matched;
    }

    private static File file(ContentValues row) {
        File directory = new File(Environment.getExternalStorageDirectory(), row.getAsString(MediaColumns.RELATIVE_PATH));
        return new File(directory, row.getAsString(MediaColumns.DISPLAY_NAME));
    }
}
