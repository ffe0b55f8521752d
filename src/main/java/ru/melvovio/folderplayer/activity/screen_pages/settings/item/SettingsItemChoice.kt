/*
 * Settings row that lets the user pick one of several values. Its binder passes the title, the
 * choice property and the list of options to a SettingsItemChoiceView. A view of any other type is
 * left untouched.
 */
package ru.melvovio.folderplayer.activity.screen_pages.settings.item

import ru.melvovio.folderplayer.activity.screen_pages.settings.item.view.choise.SettingsItemChoiceProperty
import ru.melvovio.folderplayer.activity.screen_pages.settings.item.view.choise.SettingsItemChoiceView
import ru.melvovio.folderplayer.activity.screen_pages.settings.item.view.choise.SettingsItemChoiceViewItem
import ru.melvovio.folderplayer.utils.getters.StringGetter

class SettingsItemChoice<T : SettingsItemChoiceViewItem>(
        private val title: StringGetter,
        private val property: SettingsItemChoiceProperty,
        private val values: List<T>
) : SettingsItem(
        viewBinder = binder@{ view ->
            val choiceView = view as? SettingsItemChoiceView ?: return@binder
            choiceView.setTitle(title)
            /**
             * The property and the values go together as one pair, so the view receives both in a
             * single call.
             */
            choiceView.setSelectedItemPropertyWithValues(property to values)
        }
)
