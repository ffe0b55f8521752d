/*
 * Puts a BaseList inside a CollapsibleView and exposes the list's adapter and scroll position.
 * Callers can then treat the collapsible area as a list.
 */
package ru.melvovio.folderplayer.activity.view.collapsible_view

import android.content.Context
import android.view.Gravity
import ru.melvovio.folderplayer.activity.view.list.BaseList
import ru.melvovio.folderplayer.activity.view.list.BaseListAdapter
import ru.melvovio.folderplayer.utils.ui.ScreenManager

class CollapsibleList<T> private constructor(
        private val list: BaseList<T>,
        initExpanded: Boolean,
        maxListHeight: Int?
) : CollapsibleView(
        content = list,
        initExpanded = initExpanded,
        maxContentHeight = maxListHeight
) {

    companion object {

        /**
         * This is the only way to build one, because the constructor is private. The default
         * height cap is a quarter of the screen height in pixels, so a height of 1920 gives 480.
         */
        fun <T> create(
                context: Context,
                initExpanded: Boolean = false,
                maxContentHeight: Int? = (ScreenManager.sizePx.y * 0.25).toInt(),
                listGravity: Int = Gravity.CENTER
        ) = CollapsibleList<T>(
                list = BaseList(context),
                initExpanded = initExpanded,
                maxListHeight = maxContentHeight
        )

    }

    /**
     * Both properties read and write straight through to the wrapped list.
     */
    var adapter: BaseListAdapter<T>?
        get() = list.baseListAdapter
        set(value) { list.baseListAdapter = value }

    var firstVisibleItemPosition: Int
        get() = list.firstVisibleItemPosition
        set(value) { list.firstVisibleItemPosition = value }

}
