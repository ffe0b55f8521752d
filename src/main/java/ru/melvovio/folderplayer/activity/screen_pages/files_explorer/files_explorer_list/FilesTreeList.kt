/*
 * Shows the subitems of one openable files-tree item as a vertical list, building a
 * FilesTreeListAdapter over itself and passing item clicks through to the given callback.
 */
package ru.melvovio.folderplayer.activity.screen_pages.files_explorer.files_explorer_list

import android.content.Context
import ru.melvovio.folderplayer.activity.view.list.BaseList
import ru.melvovio.folderplayer.utils.files_tree.item.FilesTreeItem
import ru.melvovio.folderplayer.utils.files_tree.item.OpenableFilesTreeItem

class FilesTreeList(
        context: Context,
        baseItem: OpenableFilesTreeItem,
        onItemClickCallback: (FilesTreeItem) -> Unit

) : BaseList<FilesTreeItem>(context, BaseList.LayoutType.VERTICAL) {

    private val adapter = FilesTreeListAdapter(
            list = this,
            baseItem = baseItem,
            onItemClickCallback = onItemClickCallback
    )

    init {
        // Hands the adapter to BaseList; the adapter reads this list's context when it is
        // constructed.
        baseListAdapter = adapter
    }

}
