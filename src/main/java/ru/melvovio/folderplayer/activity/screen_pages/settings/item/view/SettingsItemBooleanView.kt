package ru.melvovio.folderplayer.activity.screen_pages.settings.item.view

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import ru.melvovio.folderplayer.activity.screen_pages.settings.item.SettingsItem
import ru.melvovio.folderplayer.activity.screen_pages.settings.item.SettingsProperty
import ru.melvovio.folderplayer.activity.view.CheckBox
import ru.melvovio.folderplayer.activity.view.ClickableLinearLayout
import ru.melvovio.folderplayer.activity.view.label.Label
import ru.melvovio.folderplayer.utils.getters.ColorGetter
import ru.melvovio.folderplayer.utils.getters.SizeGetter
import ru.melvovio.folderplayer.utils.getters.StringGetter

/**
 * A switch row: the title and a check box; a tap anywhere on the row toggles the property.
 */
class SettingsItemBooleanView(
        context: Context
) : ClickableLinearLayout(context) {

    private var property: SettingsProperty<Boolean>? = null

    private val titleView = Label(
            context = context,
            size = SizeGetter(17),
            color = ColorGetter.FG_TRANSPARENT_50,
            maxLines = 3
    ).apply {
        layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
    }

    private val checkBox = CheckBox(
            context = context,
            onStateChangedListener = { checked -> property?.set(checked) }
    ).apply {
        // The row handles the taps.
        isClickable = false
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(SettingsItem.PADDING_H, SettingsItem.PADDING_V, SettingsItem.PADDING_H, SettingsItem.PADDING_V)
        addView(titleView)
        addView(checkBox)
        setOnClickListener { checkBox.onClicked() }
    }

    fun setTitle(title: StringGetter) {
        titleView.text = title.get(context)
    }

    /**
     * The box shows the stored value without animation; the property is set aside meanwhile, so
     * binding writes nothing back.
     */
    fun setProperty(property: SettingsProperty<Boolean>) {
        this.property = null
        checkBox.setChecked(property.get(), false)
        this.property = property
    }

}
