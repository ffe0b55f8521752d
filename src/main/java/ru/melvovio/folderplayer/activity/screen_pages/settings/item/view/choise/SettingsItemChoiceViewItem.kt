package ru.melvovio.folderplayer.activity.screen_pages.settings.item.view.choise

/**
 * One value that a choice setting offers.
 */
interface SettingsItemChoiceViewItem {

    val description: String

}
