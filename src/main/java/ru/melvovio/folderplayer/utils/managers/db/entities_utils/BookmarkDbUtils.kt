/*
 * Maps Bookmark objects to and from rows of the BOOKMARK table through DbUtils: reads turn each
 * cursor row into a Bookmark, inserts pass a column-to-value map, and removal matches on the ID
 * column. When the Context is null, every call skips DbUtils and yields an empty list or null.
 */
package ru.melvovio.folderplayer.utils.managers.db.entities_utils

import android.content.Context
import android.database.Cursor

import ru.melvovio.folderplayer.utils.managers.bookmarks.Bookmark
import ru.melvovio.folderplayer.utils.managers.db.DbUtils

internal object BookmarkDbUtils {

    private val TABLE_NAME = "BOOKMARK"
    private val FIELD_NAME_ID = "ID"
    private val FIELD_NAME_PATH = "PATH"

    /**
     * Columns are looked up by name, so the row-to-Bookmark mapping does not depend on the order
     * of columns in the query.
     */
    private val constructorFromCursor:  (Cursor) -> Bookmark = { Bookmark(
                it.getLong(it.getColumnIndex(FIELD_NAME_ID)),
                it.getString(it.getColumnIndex(FIELD_NAME_PATH))) }

    fun getAll(context: Context?) : List<Bookmark> = context
            ?.let{DbUtils.queryList(context, TABLE_NAME, constructorFromCursor)}
            ?: listOf()

    fun insert(context: Context?, bookmark: Bookmark) = context?.let{
        DbUtils.insert(
                context,
                TABLE_NAME,
                hashMapOf(
                        FIELD_NAME_ID to bookmark.id,
                        FIELD_NAME_PATH to bookmark.path))}

    fun remove(context: Context?, id: Long) = context?.let{
        DbUtils.removeWithSimpleWhere(context, TABLE_NAME, FIELD_NAME_ID, id)}
}
