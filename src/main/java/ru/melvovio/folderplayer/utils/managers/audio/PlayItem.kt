/*
 * Holds the path of an audio file and exposes that file's name.
 */
package ru.melvovio.folderplayer.utils.managers.audio

import java.io.File

data class PlayItem(
        val path: String
) {

    private val file by lazy { File(path) }

    val filename: String
        get() = file.name

}
