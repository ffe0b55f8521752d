/*
 * Builds a Bookmark from the ID and PATH columns of the cursor's current row. RowMappers exposes
 * this mapper for folder rows.
 */
package app.folder.db.map;

import android.database.Cursor;

import app.bookmark.Bookmark;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FolderRowMapper extends Lambda implements Function1 {
    public static final FolderRowMapper INSTANCE = new FolderRowMapper();

    public FolderRowMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        Cursor cursor = (Cursor) o;
        if (cursor == null) {
            Intrinsics.throwParameterIsNullException("cursor");
            throw null;
        }
        // The cursor must sit on a row. A missing column or a null PATH throws instead of
        // producing a Bookmark.
        long id = cursor.getLong(cursor.getColumnIndex("ID"));
        RowMappers rowMappers = RowMappers.INSTANCE;
        String pathColumn = "PATH";
        String path = cursor.getString(cursor.getColumnIndex(pathColumn));
        Intrinsics.checkExpressionValueIsNotNull(path, "cursor.getString(cursor.…mnIndex(FIELD_NAME_PATH))");
        return new Bookmark(id, path);
    }
}
