@file:JvmName("FileTreeItemStorageStringConverterKt")

package ru.melvovio.folderplayer.utils.files_tree

import ru.melvovio.folderplayer.utils.files_tree.item.BookmarksFilesTreeItem
import ru.melvovio.folderplayer.utils.files_tree.item.FilesTreeItem
import ru.melvovio.folderplayer.utils.files_tree.item.FsFilesTreeItem
import ru.melvovio.folderplayer.utils.files_tree.item.RootFilesTreeItem

internal const val PATH_BOOKMARKS = "BOOKMARKS"

internal const val PATH_ROOT = "ROOT"

/**
 * Inverse of getFilesTreeItem; other item types have no storage string and give null.
 */
fun FilesTreeItem.toStorageString(): String? = when {
    this is FsFilesTreeItem -> path
    this is BookmarksFilesTreeItem -> PATH_BOOKMARKS
    this is RootFilesTreeItem -> PATH_ROOT
    else -> null
}
