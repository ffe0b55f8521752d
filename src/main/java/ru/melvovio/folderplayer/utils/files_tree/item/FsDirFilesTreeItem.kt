/*
 * A readable directory node whose children are read from disk each time subitems is accessed;
 * entries that are missing or unreadable are skipped. Subclasses swap in their own icon and title.
 */
package ru.melvovio.folderplayer.utils.files_tree.item

import android.content.Context
import java.io.File
import ru.melvovio.folderplayer.R
import ru.melvovio.folderplayer.utils.getters.DrawableGetter

open class FsDirFilesTreeItem(
        context: Context,
        path: String,
        icon: DrawableGetter = DrawableGetter(R.drawable.ic_files_tree_item_dir),
        file: File = File(path)
) : FsFilesTreeItem(
        context,
        path,
        icon,
        file
), OpenableFilesTreeItem {

        override val subitems: List<FsFilesTreeItem>
                get() = FsFilesTreeItem.getFileSubitems(context, file)

}
