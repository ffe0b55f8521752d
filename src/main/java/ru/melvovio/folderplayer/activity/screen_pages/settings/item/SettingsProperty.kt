/*
 * Pairs a getter lambda with a setter lambda so that rows can read and write one value.
 */
package ru.melvovio.folderplayer.activity.screen_pages.settings.item

data class SettingsProperty<T>(
        private val getter: () -> T,
        private val setter: (T) -> Unit
) {
    fun get() = getter()
    fun set(value: T) = setter(value)
}
