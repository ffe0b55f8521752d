/*
 * Set<String> preference delegate that reads with getStringSet and writes with putStringSet.
 * Because valueIsMutable is overridden, every assignment reaches the editor, even when the same
 * set instance is assigned again.
 */
package ru.melvovio.folderplayer.utils.managers.preferences.properties

import android.content.SharedPreferences

class PreferencesStringSetProperty(key: String, defaultValue: Set<String> = HashSet()) : PreferencesProperty<Set<String>>(key, defaultValue) {

    override fun readValue(container: SharedPreferences, key: String) = container.getStringSet(key, defaultValue)!!

    override fun writeValue(editor: SharedPreferences.Editor, key: String, value: Set<String>) {
        editor.putStringSet(key, value)
    }

    override fun valueIsMutable() = true

}
