/*
 * Settings row for an on/off option. Its binder hands the title and the boolean property to a
 * SettingsItemBooleanView. It does nothing when given any other kind of view.
 */
package ru.melvovio.folderplayer.activity.screen_pages.settings.item

import ru.melvovio.folderplayer.activity.screen_pages.settings.item.view.SettingsItemBooleanView
import ru.melvovio.folderplayer.utils.getters.StringGetter

class SettingsItemBoolean(
        private val title: StringGetter,
        private val property: SettingsProperty<Boolean>
) : SettingsItem(
        viewBinder = binder@{ view ->
            val boolView = view as? SettingsItemBooleanView ?: return@binder
            boolView.setTitle(title)
            boolView.setProperty(property)
        }
)
