/*
 * Holds every bookmark in a map keyed by id, loaded once from the database when the container is
 * built. Each add and remove updates both the map and the database, so the two stay in step.
 */
package ru.melvovio.folderplayer.utils.managers.bookmarks

import ru.melvovio.folderplayer.utils.managers.ContextContainer
import ru.melvovio.folderplayer.utils.managers.db.entities_utils.BookmarkDbUtils

class BookmarksContainer {

    private val bookmarks: MutableMap<Long, Bookmark> = BookmarkDbUtils.getAll(ContextContainer.context)
            .associateBy { bookmark -> bookmark.id }
            .toMutableMap()

    fun getIds(): List<Long> =
            bookmarks.keys
                    .toSortedSet()
                    .toList()

    fun add(path: String): Long {
        // The new id is one past the largest current id, e.g. ids {0, 3} give 4, and an empty map
        // gives 0, so gaps left by removals are not refilled.
        val id = getIds().maxOrNull()?.plus(1) ?: 0L
        val bookmark = Bookmark(
                id = id,
                path = path
        )
        bookmarks[id] = bookmark
        BookmarkDbUtils.insert(ContextContainer.context, bookmark)
        return id
    }

    fun remove(id: Long) {
        BookmarkDbUtils.remove(ContextContainer.context, id)
        bookmarks.remove(id)
    }

    /**
     * An unknown id yields an empty string rather than null.
     */
    fun getPath(id: Long): String =
            bookmarks[id]?.path
                    ?: ""

}
