package ru.melvovio.folderplayer.activity.screen_pages.settings.item.view.choise

/**
 * Reads and writes the chosen value of a choice setting, like SettingsProperty.
 */
data class SettingsItemChoiceProperty(
        private val getter: () -> SettingsItemChoiceViewItem,
        private val setter: (SettingsItemChoiceViewItem) -> Unit
) {
    fun get() = getter()
    fun set(value: SettingsItemChoiceViewItem) = setter(value)
}
