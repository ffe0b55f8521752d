/*
 * A bookmarked directory: it lists and matches files like any directory, but shows the bookmark
 * icon and a title supplied by the caller.
 */
package ru.melvovio.folderplayer.utils.files_tree.item

import android.content.Context
import java.io.File
import ru.melvovio.folderplayer.R
import ru.melvovio.folderplayer.utils.getters.DrawableGetter
import ru.melvovio.folderplayer.utils.getters.StringGetter

class BookmarkFilesTreeItem(
        context: Context,
        val id: Long,
        path: String,
        override val title: StringGetter,
        file: File = File(path)
) : FsDirFilesTreeItem(
        context,
        path,
        DrawableGetter(R.drawable.ic_files_tree_item_bookmark),
        file
) {

        /**
         * A new group item is built on each access, and isEquals counts every group item as equal.
         */
        override val parent: BookmarksFilesTreeItem
                get() = BookmarksFilesTreeItem(context)

}
