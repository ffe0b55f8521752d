/*
 * A directory item for one storage folder, with the storage icon and a caller-given title; going
 * up always yields a fresh root item.
 */
package ru.melvovio.folderplayer.utils.files_tree.item

import android.content.Context
import java.io.File
import ru.melvovio.folderplayer.R
import ru.melvovio.folderplayer.utils.getters.DrawableGetter
import ru.melvovio.folderplayer.utils.getters.StringGetter

class StorageFilesTreeItem(context: Context, path: String, override val title: StringGetter) :
        FsDirFilesTreeItem(context, path, DrawableGetter(R.drawable.ic_files_tree_item_storage), File(path)) {

    override val parent: RootFilesTreeItem
        get() = RootFilesTreeItem(context)

}
