/*
 * Turns the shared bookmarks container into tree items, in ascending id order, and drops any
 * bookmark whose path no longer exists on disk. Adding and removing are passed straight to the
 * container.
 */
package ru.melvovio.folderplayer.utils.managers.bookmarks

import android.content.Context
import ru.melvovio.folderplayer.utils.files_tree.item.BookmarkFilesTreeItem
import ru.melvovio.folderplayer.utils.getters.StringGetter
import java.io.File

object BookmarksManager {

    /**
     * Built on first use of this object, which reads all bookmarks through
     * ContextContainer.context, so that context must already be set.
     */
    private val container = BookmarksContainer()

    fun getBookmarks(context: Context): List<BookmarkFilesTreeItem> =
            container.getIds()
                    .mapNotNull { id ->
                        val path = container.getPath(id)
                        val file = File(path)
                        // Missing paths are only hidden, not deleted, so their bookmarks stay
                        // stored and reappear once the path exists again.
                        if (!file.exists()) {
                            return@mapNotNull null
                        }
                        BookmarkFilesTreeItem(
                                context = context,
                                id = id,
                                path = path,
                                title = StringGetter(file.name),
                                file = file
                        )
                    }

    fun addBookmark(path: String) = container.add(path)

    fun removeBookmark(id: Long) = container.remove(id)

}
