/*
 * Float preference delegate: the base class caches the value and decides when to write, and this
 * class only maps reads to getFloat with defaultValue (0f) and writes to putFloat.
 */
package ru.melvovio.folderplayer.utils.managers.preferences.properties

import android.content.SharedPreferences

class PreferencesFloatProperty(key: String, defaultValue: Float = 0f) : PreferencesProperty<Float>(key, defaultValue) {

    override fun readValue(container: SharedPreferences, key: String) = container.getFloat(key, defaultValue)

    override fun writeValue(editor: SharedPreferences.Editor, key: String, value: Float) {
        editor.putFloat(key, value)
    }

}
