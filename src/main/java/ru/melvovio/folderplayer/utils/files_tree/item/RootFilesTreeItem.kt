/*
 * Builds the top level of the files tree: a root item with no parent whose children are a
 * filesystem-root item, a bookmarks item and one item per storage folder found. Storage paths come
 * from three sources in the companion, are deduplicated and numbered in order. The children list
 * is rebuilt on every read of subitems, so a storage change shows up the next time it is read.
 */
package ru.melvovio.folderplayer.utils.files_tree.item

import android.content.Context
import android.os.Environment
import java.io.File
import ru.melvovio.folderplayer.R
import ru.melvovio.folderplayer.utils.getters.DrawableGetter
import ru.melvovio.folderplayer.utils.getters.StringGetter
import ru.melvovio.folderplayer.utils.managers.audio.PlayItem
import ru.melvovio.folderplayer.utils.ui.drawable.EmptyDrawable

class RootFilesTreeItem(context: Context) :
        FilesTreeItem(context, DrawableGetter(EmptyDrawable())),
        OpenableFilesTreeItem {

    companion object {

        /**
         * Joins external storage, SECONDARY_STORAGE entries and /storage folders, drops exact
         * duplicate strings and numbers the rest from 1; e.g. three paths with the third equal to
         * the first give two items titled with the storage string plus 1 and 2.
         */
        fun getStorages(context: Context): List<FilesTreeItem> {
            return (getExternalStorage() +
                    getAndroidStorage() +
                    getAndroidUsbStorage())
                    .distinct()
                    .mapIndexed { index, path -> StorageFilesTreeItem(context, path, StringGetter(context.getString(R.string.fs_item_title_storage) + " " + (index + 1))) }
        }

        private fun getExternalStorage(): List<String> {
            val externalStorageState = Environment.getExternalStorageState()
            // Returns nothing unless primary external storage is mounted, so an unmounted card
            // adds no item.
            if (externalStorageState != Environment.MEDIA_MOUNTED) {
                return emptyList()
            }
            return listOfNotNull(Environment.getExternalStorageDirectory()?.absolutePath?.trim()?.takeIf { it.isNotEmpty() })
        }

        private fun getAndroidStorage(): List<String> {
            return System.getenv("SECONDARY_STORAGE")
                    ?.trim()
                    ?.split(File.pathSeparator)
                    ?.mapNotNull { it.trim().takeIf { trimmed -> trimmed.isNotEmpty() } }
                    ?: emptyList()
        }

        // Non-empty directories directly under /storage
        private fun getAndroidUsbStorage(): List<String> {
            val rootStorageFolder = File("/storage")
            if (!rootStorageFolder.isDirectory) {
                return emptyList()
            }
            return rootStorageFolder.listFiles()
                    ?.filter { it.listFiles()?.isNotEmpty() ?: false }
                    ?.map { it.absolutePath }
                    ?: emptyList()
        }

    }

    override val title: StringGetter
        get() = StringGetter(R.string.fs_item_title_root)

    override val parent: Nothing?
        get() = null

    override val subitems: List<FilesTreeItem>
        get() = arrayListOf<FilesTreeItem>(
            FsRootFilesTreeItem(context),
            BookmarksFilesTreeItem(context)
    ).apply {
        addAll(getStorages(context))
    }

    override fun getPlayItemRelation(playItem: PlayItem): PlayItemRelationChecker.Type =
            PlayItemRelationChecker.Type.PARENT

}
