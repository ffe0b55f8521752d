/*
 * Queries the ContentResolver for the "_data" column of a Uri and returns the string in the first
 * row. It returns null when there is no cursor or no row. The cursor is closed on success and on
 * failure, and an error is rethrown after closing.
 */
package app.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import kotlin.io.CloseableKt;

public final class UriUtils {

    @SuppressLint(value = {"Recycle"})
    public static final String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {

        String filePathColumn = "_data";

        String[] projection = new String[] {filePathColumn};

        // Selection and arguments are passed through unchanged, with no sort order.
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            String path;
            try {
                // An empty result gives null; the cursor is closed either way.
                if (cursor.moveToFirst()) {
                    // Throws when the provider has no such column. The catch then closes the
                    // cursor and rethrows.
                    int columnIndexOrThrow = cursor.getColumnIndexOrThrow(filePathColumn);
                    path = cursor.getString(columnIndexOrThrow);
                } else {
                    path = null;
                }
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    // closeFinally closes the cursor and, if closing also fails, adds that failure
                    // as suppressed to the original error.
                    CloseableKt.closeFinally(cursor, error);
                }
            }
            CloseableKt.closeFinally(cursor, null);
            return path;
        }

        return null;
    }

}
