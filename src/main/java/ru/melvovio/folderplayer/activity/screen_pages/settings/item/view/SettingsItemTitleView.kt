package ru.melvovio.folderplayer.activity.screen_pages.settings.item.view

import android.content.Context
import ru.melvovio.folderplayer.activity.screen_pages.settings.item.SettingsItem
import ru.melvovio.folderplayer.activity.view.label.Label
import ru.melvovio.folderplayer.utils.getters.ColorGetter
import ru.melvovio.folderplayer.utils.getters.SizeGetter

/**
 * The heading of a group of settings.
 */
class SettingsItemTitleView(
        context: Context
) : Label(
        context = context,
        size = SizeGetter(20),
        color = ColorGetter.FG,
        maxLines = 1,
        minLines = 1
) {

    init {
        setBackgroundColor(ColorGetter.BG_DARK)
        setPadding(SettingsItem.PADDING_H, SettingsItem.PADDING_V, SettingsItem.PADDING_H, SettingsItem.PADDING_V)
    }

}
