/*
 * Shows a fixed list of DialogActions as a vertical list with one DialogActionView per entry. The
 * adapter reads the count and the items directly from the constructor's list, and the init block
 * installs that adapter on the list.
 */
package ru.melvovio.folderplayer.utils.managers.ux.dialog_manager.actions

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import ru.melvovio.folderplayer.activity.view.list.BaseList
import ru.melvovio.folderplayer.activity.view.list.BaseListAdapter
import ru.melvovio.folderplayer.utils.ui.UiUtils

class DialogActionsList(context: Context, private val actions: List<DialogAction>) : BaseList<DialogAction>(
        context,
        BaseList.LayoutType.VERTICAL
) {

    private val actionsAdapter = object : BaseListAdapter<DialogAction>() {

        override fun getItemCount() = actions.size

        override fun getItem(position: Int) = actions[position]

        // A recycled row only receives its new action; the view's setter refreshes the title text.
        override fun bindItem(view: View, item: DialogAction, type: Int) {
            (view as? DialogActionView)?.action = item
        }

        override fun generateView(type: Int) = DialogActionView(context).apply {
            layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
            ).apply {
                // Every row gets this top margin, including the first, so the list also starts
                // offset from its top edge.
                topMargin = UiUtils.ELEMENTS_SEPARATION
            }
        }

    }

    init {
        baseListAdapter = actionsAdapter
    }

}
