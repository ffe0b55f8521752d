/*
 * Int preference delegate built on the base class: a missing key reads as defaultValue, 0 unless
 * given, through getInt, and assignments are stored with putInt.
 */
package ru.melvovio.folderplayer.utils.managers.preferences.properties

import android.content.SharedPreferences

class PreferencesIntProperty(key: String, defaultValue: Int = 0) : PreferencesProperty<Int>(key, defaultValue) {

    override fun readValue(container: SharedPreferences, key: String) = container.getInt(key, defaultValue)

    override fun writeValue(editor: SharedPreferences.Editor, key: String, value: Int) {
        editor.putInt(key, value)
    }

}
