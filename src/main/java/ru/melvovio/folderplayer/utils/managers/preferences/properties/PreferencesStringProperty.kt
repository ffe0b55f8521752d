/*
 * String preference delegate: getString gets a non-null default, so a missing key returns
 * defaultValue (empty unless given), and !! only narrows the result to String.
 */
package ru.melvovio.folderplayer.utils.managers.preferences.properties

import android.content.SharedPreferences

class PreferencesStringProperty(key: String, defaultValue: String = "") : PreferencesProperty<String>(key, defaultValue) {

    override fun readValue(container: SharedPreferences, key: String) = container.getString(key, defaultValue)!!

    override fun writeValue(editor: SharedPreferences.Editor, key: String, value: String) {
        editor.putString(key, value)
    }

}
