/*
 * A row in a choice list that shows one option's description and highlights itself when that
 * option is the selected one. The selection is never stored here: each check asks selectedGetter
 * and compares the result with item. While attached to a window, the row registers
 * updateSelectedState through the add callback, so outside selection changes recolor it, and it
 * hands the same function to the remove callback on detach. A click only passes the current item
 * to onClickListener; the highlight changes only when item is set or a selection-change listener
 * fires.
 */
package ru.melvovio.folderplayer.activity.screen_pages.settings.item.view.choise

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout

import ru.melvovio.folderplayer.activity.screen_pages.settings.item.SettingsItem
import ru.melvovio.folderplayer.activity.view.ClickableLinearLayout
import ru.melvovio.folderplayer.activity.view.label.Label
import ru.melvovio.folderplayer.utils.getters.ColorGetter
import ru.melvovio.folderplayer.utils.getters.SizeGetter
import ru.melvovio.folderplayer.utils.ui.dpToPxInt

class SettingsItemChoiceViewItemView(
        context: Context,
        private val onClickListener: (item: SettingsItemChoiceViewItem) -> Unit,
        private val addOnSelectedStateChangedListenerCallback: ((() -> Unit) -> Unit),
        private val removeOnSelectedStateChangedListenerCallback: ((() -> Unit) -> Unit),
        private val selectedGetter: () -> SettingsItemChoiceViewItem
) : ClickableLinearLayout(context) {

    private val PADDING_V = dpToPxInt(8)

    private val TEXT_COLOR = ColorGetter.FG
    private val TEXT_SELECTED_COLOR = ColorGetter.PRIMARY
    private val BG_COLOR = ColorGetter.BG
    private val BG_SELECTED_COLOR = ColorGetter.SELECT

    /**
     * Setting null or the same item is ignored, so once an item is set it cannot be cleared. A new
     * item replaces the text and recomputes the highlight.
     */
    var item: SettingsItemChoiceViewItem? = null
        set(value) {
            if (field != value && value != null) {
                field = value
                titleView.text = value.description
                updateSelectedState()
            }
        }

    /**
     * Starts false to match the colors painted in init; setSelectedState repaints only when the
     * new value differs from this.
     */
    private var selectedState = false
    private val titleView = Label(
            context = context,
            size = SizeGetter(17),
            maxLines = 1,
            minLines = 1
    ).apply {
        layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    init {

        orientation = VERTICAL
        setPadding(SettingsItem.PADDING_H, PADDING_V, SettingsItem.PADDING_H, PADDING_V)
        addView(titleView)

        setOnClickListener {
            item?.apply(onClickListener)
        }

        // Paints the unselected colors directly, because setSelectedState(false) would do nothing
        // while selectedState is already false.
        onSelectedChanged(false)
    }

    private fun setSelectedState(value: Boolean) {
        if (selectedState != value) {
            selectedState = value
            onSelectedChanged(value)
        }
    }

    private fun updateSelectedState() {
        // Equality of SettingsItemChoiceViewItem decides the match; while item is null the row
        // counts as unselected.
        setSelectedState(selectedGetter() == item)
    }

    private fun onSelectedChanged(selected: Boolean) {
        bgColor = if (selected) BG_SELECTED_COLOR else BG_COLOR
        titleView.setTextColor(if (selected) TEXT_SELECTED_COLOR else TEXT_COLOR)
    }

    /**
     * One stored reference goes to both callbacks, so the remove callback gets the same object
     * that was added.
     */
    private val onSelectedStateChangedListener = ::updateSelectedState

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addOnSelectedStateChangedListenerCallback.invoke(onSelectedStateChangedListener)
        // The selection may have changed while the row was detached, so it is checked again on
        // every attach.
        updateSelectedState()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeOnSelectedStateChangedListenerCallback.invoke(onSelectedStateChangedListener)
    }

}
