package ru.melvovio.folderplayer.utils.files_tree.item

import java.io.File
import ru.melvovio.folderplayer.utils.getters.ColorGetter
import ru.melvovio.folderplayer.utils.managers.audio.PlayItem

interface PlayItemRelationChecker {

        fun getPlayItemRelation(playItem: PlayItem): Type

        /**
         * Foreground and background colors used to highlight an item by its relation to the
         * playing item.
         */
        enum class Type(
                val fgColor: Int,
                val bgColor: Int
        ) {
                NONE(ColorGetter.FG, ColorGetter.BG),
                EQUALS(ColorGetter.PRIMARY, ColorGetter.SELECT),
                PARENT(ColorGetter.PRIMARY, ColorGetter.BG)
        }

        companion object {

                /**
                 * Exact path equality wins over the parent test, which compares whole path
                 * segments. For example, "/music" is PARENT of "/music/a.mp3", EQUALS "/music" and
                 * NONE of "/music2/a.mp3".
                 */
                fun getPathPlayItemRelation(path: String, playItem: PlayItem): Type =
                        when {
                                path == playItem.path -> Type.EQUALS
                                File(playItem.path).startsWith(path) -> Type.PARENT
                                else -> Type.NONE
                        }

        }
}
