package ru.melvovio.folderplayer.utils.managers.audio

/**
 * The extensions, lowercase, of the audio files that Android's MediaPlayer plays.
 */
object AudioFormat {

    val formats = setOf("mp3", "m4a", "aac", "ogg", "oga", "opus", "flac", "wav", "mid", "midi", "amr", "3gp", "mka")

}
