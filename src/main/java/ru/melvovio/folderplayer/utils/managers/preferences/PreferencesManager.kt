/*
 * Exposes app settings as plain Kotlin vars whose reads and writes are delegated to preference
 * property objects keyed by fixed strings. Each delegate type matches the stored value type, and
 * the boolean ones pass an explicit default. The int, long and string delegates get only a key, so
 * their defaults come from the delegate classes. Renaming a key string leaves values saved under
 * the old key unread.
 */
package ru.melvovio.folderplayer.utils.managers.preferences

import android.annotation.SuppressLint

import ru.melvovio.folderplayer.utils.managers.preferences.properties.PreferencesBooleanProperty
import ru.melvovio.folderplayer.utils.managers.preferences.properties.PreferencesIntProperty
import ru.melvovio.folderplayer.utils.managers.preferences.properties.PreferencesLongProperty
import ru.melvovio.folderplayer.utils.managers.preferences.properties.PreferencesStringProperty

@SuppressLint("StaticFieldLeak")
internal object PreferencesManager {

    var repeatType by PreferencesIntProperty("PLAY_SETTINGS_REPEAT_TYPE")

    var filesExplorerViewPath by PreferencesStringProperty("FILES_EXPLORER_VIEW_PATH")

    var equalizerSchemeId by PreferencesLongProperty("EQUALIZER_SCHEME_ID")

    var resumeWhereStoppedFilePath by PreferencesStringProperty("RESUME_WHERE_STOPPED_FILE_PATH")

    var resumeWhereStoppedSeconds by PreferencesIntProperty("RESUME_WHERE_STOPPED_SECONDS")

    var goToUpDirOnBackClicked by PreferencesBooleanProperty("GO_TO_UP_DIR_ON_BACK_CLICKED", true)

    var uxScaleId by PreferencesIntProperty("UX_SCALE_ID")

    var pauseOnHeadphonesUnplugged by PreferencesBooleanProperty("PAUSE_ON_HEADPHONES_UNPLUGGED", true)

    var resumeOnHeadphonesPlugged by PreferencesBooleanProperty("RESUME_ON_HEADPHONES_PLUGGED", true)

    var pauseOnUnfocused by PreferencesBooleanProperty("PAUSE_ON_UNFOCUSED", true)

    var resumeOnFocused by PreferencesBooleanProperty("RESUME_ON_FOCUSED", true)

    var resumeWhereStopped by PreferencesBooleanProperty("RESUME_WHERE_STOPPED", true)

    var resumeWhereStoppedInactiveWidget by PreferencesBooleanProperty("RESUME_WHERE_STOPPED_INACTIVE_WIDGET", true)

    /**
     * Unlike every other boolean setting here, this one defaults to false.
     */
    var pauseBetweenFiles by PreferencesBooleanProperty("PAUSE_BETWEEN_FILES", false)

}
