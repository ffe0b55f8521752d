/*
 * Ranks pause reasons so a resume request lifts only a pause of equal or lower priority.
 */
package ru.melvovio.folderplayer.utils.managers.audio

enum class PlayerManagerPauseType(
        private val priority: Int
) {

    USER(priority = 1),
    HEADPHONES(priority = 0),
    AUDIO_FOCUS(priority = 0);

    fun moreImportantOrEqualsThan(other: PlayerManagerPauseType) =
            priority >= other.priority

}
