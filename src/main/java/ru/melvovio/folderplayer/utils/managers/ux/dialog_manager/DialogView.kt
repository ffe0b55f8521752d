/*
 * Lays out a DialogBuilder's parts as a vertical stack of title, content and buttons on the dark
 * background, each at full width and sized to its content. Property initializers run in
 * declaration order before init, so titleView is already set when contentView checks it. Init then
 * adds only the parts that are not null.
 */
package ru.melvovio.folderplayer.utils.managers.ux.dialog_manager

import android.view.View
import android.widget.LinearLayout
import ru.melvovio.folderplayer.utils.getters.ColorGetter

class DialogView(dialogBuilder: DialogBuilder) : LinearLayout(dialogBuilder.context) {

    private val titleView = dialogBuilder.titleView?.apply {
        layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    private val contentView = dialogBuilder.contentView?.apply {
        layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // With no title above it, the content would start at the dialog's top edge, so its top
        // padding is replaced by PADDING_V and its other padding is kept.
        if (titleView == null) {
            setPadding(paddingLeft, DialogManager.PADDING_V, paddingRight, paddingBottom)
        }
    }

    private val buttons = createButtonsView(dialogBuilder)?.apply {
        layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    init {
        orientation = VERTICAL
        setBackgroundColor(ColorGetter.BG_DARK)
        titleView?.let {
            addView(it)
        }
        contentView?.let {
            addView(it)
        }
        buttons?.let {
            addView(it)
        }
    }

    private fun createButtonsView(dialogBuilder: DialogBuilder): View? {
        val buttonsList = dialogBuilder.buttons
        // With no buttons, no button row is created at all.
        if (buttonsList.isEmpty()) {
            return null
        }
        val vertical = dialogBuilder.verticalButtons
        return LinearLayout(context)
                .apply {
                    orientation = if (vertical) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
                    // In a vertical column each button takes the full width and its own height, so
                    // the weight has no spare space to share.
                    buttonsList.forEach {
                        // Horizontal buttons share the row width equally by weight
                        it.layoutParams = LinearLayout.LayoutParams(
                                if (vertical) LayoutParams.MATCH_PARENT else 0,
                                if (vertical) LayoutParams.WRAP_CONTENT else LayoutParams.MATCH_PARENT,
                                1f
                        )
                        addView(it)
                    }
                }
    }

}
