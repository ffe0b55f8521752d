package ru.melvovio.folderplayer.activity.screen_pages.settings.item.view.choise

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import ru.melvovio.folderplayer.activity.screen_pages.settings.item.SettingsItem
import ru.melvovio.folderplayer.activity.view.ClickableLinearLayout
import ru.melvovio.folderplayer.activity.view.collapsible_view.CollapsibleList
import ru.melvovio.folderplayer.activity.view.label.Label
import ru.melvovio.folderplayer.activity.view.list.BaseListAdapter
import ru.melvovio.folderplayer.utils.getters.ColorGetter
import ru.melvovio.folderplayer.utils.getters.SizeGetter
import ru.melvovio.folderplayer.utils.getters.StringGetter
import ru.melvovio.folderplayer.utils.listeners_containers.ListenersContainer

/**
 * A choice row: the title with the current value; a tap expands the list of values, and choosing
 * one collapses it, stores the value and shows it.
 */
class SettingsItemChoiceView(
        context: Context
) : LinearLayout(context) {

    private var property: SettingsItemChoiceProperty? = null
    private var values: List<SettingsItemChoiceViewItem> = emptyList()

    private val onSelectedChangedListenersContainer = ListenersContainer()

    private val titleView = Label(
            context = context,
            size = SizeGetter(17),
            color = ColorGetter.FG_TRANSPARENT_50,
            maxLines = 3
    ).apply {
        layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
    }

    private val valueView = Label(
            context = context,
            size = SizeGetter(17),
            color = ColorGetter.PRIMARY,
            maxLines = 1
    ).apply {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    private val headerView = ClickableLinearLayout(context).apply {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(SettingsItem.PADDING_H, SettingsItem.PADDING_V, SettingsItem.PADDING_H, SettingsItem.PADDING_V)
        addView(titleView)
        addView(valueView)
        setOnClickListener { valuesList.switch() }
    }

    private val valuesList = CollapsibleList.create<SettingsItemChoiceViewItem>(context).apply {
        adapter = object : BaseListAdapter<SettingsItemChoiceViewItem>() {

            override fun getItem(position: Int) = values[position]

            override fun getItemCount() = values.size

            override fun generateView(type: Int): View = SettingsItemChoiceViewItemView(
                    context = context,
                    onClickListener = ::onValueChosen,
                    addOnSelectedStateChangedListenerCallback = { onSelectedChangedListenersContainer.add(it) },
                    removeOnSelectedStateChangedListenerCallback = { onSelectedChangedListenersContainer.remove(it) },
                    selectedGetter = { property!!.get() }
            ).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }

            override fun bindItem(view: View, item: SettingsItemChoiceViewItem, type: Int) {
                (view as? SettingsItemChoiceViewItemView)?.item = item
            }

        }
    }

    init {
        orientation = VERTICAL
        addView(headerView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        addView(valuesList, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    fun setTitle(title: StringGetter) {
        titleView.text = title.get(context)
    }

    fun setSelectedItemPropertyWithValues(propertyWithValues: Pair<SettingsItemChoiceProperty, List<SettingsItemChoiceViewItem>>) {
        property = propertyWithValues.first
        values = propertyWithValues.second
        valuesList.adapter?.notifyDataSetChanged()
        valuesList.collapse(animate = false)
        showValue()
    }

    private fun onValueChosen(item: SettingsItemChoiceViewItem) {
        valuesList.collapse()
        property?.set(item)
        onSelectedChangedListenersContainer.call()
        showValue()
    }

    private fun showValue() {
        valueView.text = property?.get()?.description ?: ""
    }

}
