package app.folder.db.map;

import android.database.Cursor;

import app.bookmark.Bookmark;

import h.n.b.b;

public final class RowMappers {
    /**
     * Rows are mapped into Bookmark objects from the ID and PATH columns.
     */
    public static final b<Cursor, Bookmark> rowMapper = FolderRowMapper.INSTANCE;
    public static final RowMappers INSTANCE = new RowMappers();
}
