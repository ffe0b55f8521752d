/*
 * Base for every node of the browsing tree: it holds the context and icon, requires a parent and a
 * title, and supplies the sort order and identity test shared by all item kinds. isEquals matches
 * items by class, and then by path for file-system items.
 */
package ru.melvovio.folderplayer.utils.files_tree.item

import android.content.Context
import ru.melvovio.folderplayer.utils.getters.DrawableGetter
import ru.melvovio.folderplayer.utils.getters.StringGetter

abstract class FilesTreeItem(

        val context: Context,
        val icon: DrawableGetter

) : PlayItemRelationChecker, Comparable<FilesTreeItem> {

        // Subclasses of FsDirFilesTreeItem are checked before it
        private fun getFilesTreeItemPriority(item: FilesTreeItem): Int = when (item) {
                is FsFileFilesTreeItem -> 1
                is BookmarkFilesTreeItem -> 3
                is FsRootFilesTreeItem -> 4
                is StorageFilesTreeItem -> 5
                is BookmarksFilesTreeItem -> 6
                is RootFilesTreeItem -> 7
                is FsDirFilesTreeItem -> 2
                else -> 0
        }

        /**
         * Higher priority sorts first, so a directory (2) against a file (1) gives 1 - 2 = -1.
         * Items of the same kind are ordered by their resolved titles, case-sensitively.
         */
        override fun compareTo(other: FilesTreeItem): Int {
                val thisPriority = getFilesTreeItemPriority(this)
                val otherPriority = getFilesTreeItemPriority(other)
                if (otherPriority != thisPriority) {
                        return otherPriority - thisPriority
                }
                // Both titles are resolved with this item's context.
                return title.get(context).compareTo(other.title.get(context))
        }

        abstract val parent: OpenableFilesTreeItem?

        abstract val title: StringGetter

        companion object {

                /**
                 * Different classes never match, so a bookmark and a plain directory on the same
                 * path are unequal.
                 */
                fun isEquals(item1: FilesTreeItem?, item2: FilesTreeItem?): Boolean {
                        if (item1 == null
                                || item2 == null
                                || item1.javaClass != item2.javaClass) {
                                return false
                        }
                        when {
                                item1 is RootFilesTreeItem || item1 is FsRootFilesTreeItem || item1 is BookmarksFilesTreeItem -> return true
                                item1 is FsFilesTreeItem && item2 is FsFilesTreeItem -> return item1.path == item2.path
                        }
                        return false
                }

        }

}
