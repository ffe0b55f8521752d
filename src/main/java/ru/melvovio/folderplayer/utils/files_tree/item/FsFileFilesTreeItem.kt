/*
 * A plain file node whose icon depends on whether its extension names a known audio format.
 * Instances come only from create, which works out the audio flag from the path, so the flag and
 * the icon always agree.
 */
package ru.melvovio.folderplayer.utils.files_tree.item

import android.content.Context
import java.io.File
import ru.melvovio.folderplayer.R
import ru.melvovio.folderplayer.utils.getters.DrawableGetter
import ru.melvovio.folderplayer.utils.managers.audio.AudioFormat

class FsFileFilesTreeItem private constructor(
        context: Context,
        path: String,
        val audio: Boolean,
        file: File
) : FsFilesTreeItem(
        context,
        path,
        DrawableGetter(
                if (audio) {
                        R.drawable.ic_files_tree_item_audio
                } else {
                        R.drawable.ic_files_tree_item_file
                }
        ),
        file
) {

        companion object {

                fun create(
                        context: Context,
                        path: String,
                        file: File = File(path)
                ): FsFileFilesTreeItem = FsFileFilesTreeItem(
                        context,
                        path,
                        getIsAudio(path),
                        file
                )

                /**
                 * A path with no usable extension is not treated as audio.
                 */
                private fun getIsAudio(path: String): Boolean {
                        val ext = path.extFromPath() ?: return false
                        return ext in AudioFormat.formats
                }

                private fun String.extFromPath(): String? {
                        val dotIndex = lastIndexOf('.')
                        // No dot, or a dot as the last character, means there is no extension.
                        // "song." has dotIndex 4, which is greater than 5 - 2, so it yields null,
                        // while "song.MP3" yields "mp3".
                        if (dotIndex < 0 || dotIndex > length - 2) {
                                return null
                        }
                        return substring(dotIndex + 1).toLowerCase()
                }

        }

}
