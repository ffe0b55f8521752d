/*
 * Converts files-tree items to the strings used to store them, and back. The two reserved strings
 * map to the bookmarks and root items. Any other string is treated as a filesystem path and yields
 * a directory or file item, or null if nothing exists there. toStorageString is the inverse, and
 * filesystem items give their path.
 */
package ru.melvovio.folderplayer.utils.files_tree

import android.content.Context
import ru.melvovio.folderplayer.utils.files_tree.item.BookmarksFilesTreeItem
import ru.melvovio.folderplayer.utils.files_tree.item.FilesTreeItem
import ru.melvovio.folderplayer.utils.files_tree.item.FsDirFilesTreeItem
import ru.melvovio.folderplayer.utils.files_tree.item.FsFileFilesTreeItem
import ru.melvovio.folderplayer.utils.files_tree.item.RootFilesTreeItem
import ru.melvovio.folderplayer.utils.files_tree.item.FsFilesTreeItem
import java.io.File

object FileTreeItemStorageStringConverter {

    fun getFilesTreeItem(context: Context, storageString: String): FilesTreeItem? = when (storageString) {
        PATH_BOOKMARKS -> BookmarksFilesTreeItem(context)
        PATH_ROOT -> RootFilesTreeItem(context)
        else -> {
            val file = File(storageString)
            if (!file.exists())
                null
            else
                when {
                    file.isDirectory -> FsDirFilesTreeItem(context, storageString, file = file)
                    else -> FsFileFilesTreeItem.create(context, storageString, file)
                }
        }
    }

}

internal const val PATH_BOOKMARKS = "BOOKMARKS"

internal const val PATH_ROOT = "ROOT"

fun FilesTreeItem.toStorageString(): String? = when {
    this is FsFilesTreeItem -> path
    this is BookmarksFilesTreeItem -> PATH_BOOKMARKS
    this is RootFilesTreeItem -> PATH_ROOT
    else -> null
}
