/*
 * Long preference delegate built on the base class: a missing key reads as defaultValue, 0 unless
 * given, through getLong, and assignments are stored with putLong.
 */
package ru.melvovio.folderplayer.utils.managers.preferences.properties

import android.content.SharedPreferences

class PreferencesLongProperty(key: String, defaultValue: Long = 0) : PreferencesProperty<Long>(key, defaultValue) {

    override fun readValue(container: SharedPreferences, key: String) = container.getLong(key, defaultValue)

    override fun writeValue(editor: SharedPreferences.Editor, key: String, value: Long) {
        editor.putLong(key, value)
    }

}
