/*
 * Holds FolderRowMapper as the shared cursor-to-Bookmark mapper, typed as Function1<Cursor,
 * Bookmark>.
 */
package app.folder.db.map;

import android.database.Cursor;

import app.bookmark.Bookmark;

import kotlin.jvm.functions.Function1;

public final class RowMappers {
    public static final Function1<Cursor, Bookmark> rowMapper = FolderRowMapper.INSTANCE;
    public static final RowMappers INSTANCE = new RowMappers();
}
