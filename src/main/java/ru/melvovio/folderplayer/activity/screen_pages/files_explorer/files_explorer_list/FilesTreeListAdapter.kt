/*
 * Supplies rows for FilesTreeList from the sorted subitems of a base item, creating
 * FilesTreeListItemView rows that report clicks to the caller and report removals back here. The
 * subitems are read once at construction and read again only when a row reports a removal.
 */
package ru.melvovio.folderplayer.activity.screen_pages.files_explorer.files_explorer_list

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import ru.melvovio.folderplayer.activity.view.list.BaseListAdapter
import ru.melvovio.folderplayer.utils.findPos
import ru.melvovio.folderplayer.utils.files_tree.item.FilesTreeItem
import ru.melvovio.folderplayer.utils.files_tree.item.OpenableFilesTreeItem
import ru.melvovio.folderplayer.utils.ui.UiUtils

class FilesTreeListAdapter(

        val list: FilesTreeList,
        private val baseItem: OpenableFilesTreeItem,
        private val onItemClickCallback: (FilesTreeItem) -> Unit

) : BaseListAdapter<FilesTreeItem>() {

    val context: Context = list.context

    /**
     * Positions passed to RecyclerView refer to this list, so it should only be replaced together
     * with a notify call.
     */
    private var subitems: List<FilesTreeItem> = getSubitems()

    override fun getItem(position: Int): FilesTreeItem = subitems[position]

    override fun getItemCount(): Int = subitems.size

    override fun generateView(type: Int): FilesTreeListItemView = FilesTreeListItemView(
            context = context,
            onItemRemovedCallback = ::onItemRemoved,
            onItemClickCallback = onItemClickCallback
    ).apply {
        layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomMargin = UiUtils.ELEMENTS_SEPARATION
        }
    }

    override fun bindItem(view: View, item: FilesTreeItem, type: Int) {
        (view as? FilesTreeListItemView)?.item = item
    }

    private fun onItemRemoved(item: FilesTreeItem) {
        // Look up the position in the old list before it is replaced; for example, removing B from
        // [A, B, C] gives 1, and then notifyItemRemoved(1) is called.
        val removedItemPos = subitems.findPos { it == item }
        this.subitems = getSubitems()
        // If the item was not in the old list, fall back to a full rebind.
        if (removedItemPos == null) {
            notifyDataSetChanged()
            return
        }
        notifyItemRemoved(removedItemPos)
    }

    /**
     * Sorted by FilesTreeItem's own natural ordering.
     */
    private fun getSubitems() = baseItem.subitems.sorted()

}
