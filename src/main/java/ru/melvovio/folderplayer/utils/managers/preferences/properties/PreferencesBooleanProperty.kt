/*
 * Delegated Boolean preference: reads through getBoolean, falling back to defaultValue (false
 * unless given), and stores assignments with putBoolean, while the base class caches the value.
 */
package ru.melvovio.folderplayer.utils.managers.preferences.properties

import android.content.SharedPreferences

class PreferencesBooleanProperty(key: String, defaultValue: Boolean = false) : PreferencesProperty<Boolean>(key, defaultValue) {

    override fun readValue(container: SharedPreferences, key: String) = container.getBoolean(key, defaultValue)

    override fun writeValue(editor: SharedPreferences.Editor, key: String, value: Boolean) {
        editor.putBoolean(key, value)
    }

}
