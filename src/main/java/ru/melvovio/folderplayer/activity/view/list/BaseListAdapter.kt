package ru.melvovio.folderplayer.activity.view.list

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

/**
 * Общий класс адаптера списка. При использовании определить тип в котором будут храниться данные и отдать его в [RecyclerView.Adapter]
 */
abstract class BaseListAdapter<T> : RecyclerView.Adapter<BaseListAdapter.BaseListViewHolder>() {

    /**
     * Получаем элемент по позиции
     */
    abstract fun getItem(position: Int): T

    /**
     * Создаем итем [view] типа [type]
     */
    abstract fun generateView(type: Int): View

    /**
     * Монтируем [item] типа [type] в [view]
     */
    abstract fun bindItem(view: View, item: T, type: Int)

    /**
     * Получаем тип итема, по умолчанию 0
     */
    open fun getItemType(position: Int) = 0

    /**
     * Общий ViewHolder. Содержит два важных поля:
     * [content] - контентная часть холдера. В неё монтируется данные. Пример можно посмотреть в [bindItem]
     * [type] - тип ViewHolder`а
     */
    class BaseListViewHolder(
            val content: View,
            val type: Int
    ) : RecyclerView.ViewHolder(content)

    /**
     * The holder keeps viewType so that bindItem later gets the same type that generateView was
     * called with.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseListViewHolder =
            BaseListViewHolder(
                    generateView(viewType),
                    viewType
            )

    override fun onBindViewHolder(holder: BaseListViewHolder, position: Int) =
            bindItem(
                    view = holder.content,
                    item = getItem(position),
                    type = holder.type
            )

    /**
     * Delegates to getItemType, so subclasses that do not override it get a single view type 0 for
     * every row.
     */
    override fun getItemViewType(position: Int) = getItemType(position)

}
