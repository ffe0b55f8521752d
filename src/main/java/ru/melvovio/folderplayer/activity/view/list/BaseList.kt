package ru.melvovio.folderplayer.activity.view.list

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

/**
 * Обощенный список на основе [RecyclerView]
 */
open class BaseList<T>(
        context: Context,
        layoutType: LayoutType = LayoutType.VERTICAL
) : RecyclerView(context) {

    /**
     * Each entry builds a new LinearLayoutManager for the given context; the boolean argument
     * reverses the layout, so the REVERSE variants start from the end of the list.
     */
    enum class LayoutType(val layoutManagerBuilder: (Context)-> RecyclerView.LayoutManager) {
        HORIZONTAL({ LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false) }),
        VERTICAL({ LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false) }),
        HORIZONTAL_REVERSE({ LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, true) }),
        VERTICAL_REVERSE({ LinearLayoutManager(it, LinearLayoutManager.VERTICAL, true) }),
    }

    /**
     * Адаптер списка, присоединенный данным view
     */
    var baseListAdapter: BaseListAdapter<T>?
        get() = this.adapter as? BaseListAdapter<T>
        set(value) { this.adapter = value }

    /**
     * Позиция первого видимого элемента
     */
    var firstVisibleItemPosition: Int
        get() = (this.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        set(value) = (this.layoutManager as? LinearLayoutManager)?.let { it.scrollToPosition(value) } ?: Unit

    /**
     * The layout manager is set once here from the constructor argument, and
     * firstVisibleItemPosition only works while it is a LinearLayoutManager.
     */
    init {
        layoutManager = layoutType.layoutManagerBuilder(context)
    }

}
