/*
 * A file-system node keyed by a path: its title is the file name, play-item matching compares
 * paths, and the companion turns paths into directory or file nodes. createByPath is the single
 * check for existence and readability, so parent and child lookups drop anything missing or
 * unreadable.
 */
package ru.melvovio.folderplayer.utils.files_tree.item

import android.content.Context
import java.io.File
import ru.melvovio.folderplayer.utils.getters.DrawableGetter
import ru.melvovio.folderplayer.utils.getters.StringGetter
import ru.melvovio.folderplayer.utils.managers.audio.PlayItem

open class FsFilesTreeItem(
        context: Context,
        val path: String,
        icon: DrawableGetter,
        val file: File = File(path)
) : FilesTreeItem(
        context,
        icon
) {

        override fun getPlayItemRelation(playItem: PlayItem): PlayItemRelationChecker.Type =
                PlayItemRelationChecker.getPathPlayItemRelation(path, playItem)

        /**
         * Falls back to the root when there is no parent path, as for "/", or when the parent is
         * missing, unreadable or not openable. For example, "/music/a.mp3" gives a directory node
         * for "/music".
         */
        override val parent: OpenableFilesTreeItem
                get() = createByPath(context, file.parent) as? OpenableFilesTreeItem ?: RootFilesTreeItem(context)


        override val title: StringGetter
                get() = StringGetter(file.name)

        companion object {

                fun createByPath(context: Context, path: String?): FsFilesTreeItem? {
                        if (path == null) return null
                        val file = File(path)
                        if (!file.exists() || !file.canRead()) {
                                return null
                        }
                        return if (file.isDirectory) {
                                // A plain directory node is built here, never a bookmark or root
                                // kind.
                                FsDirFilesTreeItem(context, path, file = file)
                        } else {
                                FsFileFilesTreeItem.create(
                                        context,
                                        path,
                                        file
                                )
                        }
                }

                // listFiles returns null for non-directories or on I/O errors, which becomes an
                // empty list.
                fun getFileSubitems(context: Context, file: File): List<FsFilesTreeItem> =
                        file
                                .listFiles()
                                ?.mapNotNull { createByPath(context, it.absolutePath) }
                                ?: emptyList()

        }

}
