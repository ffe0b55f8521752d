/*
 * Settings section heading. Its binder resolves the title with the view's own context and sets it
 * as the text of a SettingsItemTitleView, skipping any other view.
 */
package ru.melvovio.folderplayer.activity.screen_pages.settings.item

import ru.melvovio.folderplayer.activity.screen_pages.settings.item.view.SettingsItemTitleView
import ru.melvovio.folderplayer.utils.getters.StringGetter

class SettingsItemTitle(
        private val title: StringGetter
) : SettingsItem(
        viewBinder = binder@{ view ->
            val titleView = view as? SettingsItemTitleView ?: return@binder
            titleView.setText(title.get(view.context))
        }
)
