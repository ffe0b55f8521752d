/*
 * The file-system root directory "/", listed like any other directory but with its own icon and a
 * resource title instead of a file name.
 */
package ru.melvovio.folderplayer.utils.files_tree.item

import android.content.Context
import ru.melvovio.folderplayer.R
import ru.melvovio.folderplayer.utils.getters.DrawableGetter
import ru.melvovio.folderplayer.utils.getters.StringGetter

class FsRootFilesTreeItem(
        context: Context
) : FsDirFilesTreeItem(
        context,
        "/",
        DrawableGetter(R.drawable.ic_files_tree_item_fs_root)
) {

        override val title: StringGetter
                get() = StringGetter(R.string.fs_item_title_fs_root)

}
