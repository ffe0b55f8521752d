/*
 * Holds app colors read once from resources when the object is first touched, using
 * ContextContainer.context, so that context must be set before any color is read.
 */
package ru.melvovio.folderplayer.utils.getters

import android.support.v4.content.ContextCompat
import ru.melvovio.folderplayer.R
import ru.melvovio.folderplayer.utils.managers.ContextContainer

object ColorGetter {

    /**
     * Every color starts at zero and keeps it only until init below overwrites it.
     */
    private const val DEFAULT_COLOR = 0

    var TRANSPARENT = DEFAULT_COLOR
        private set
    var PRIMARY = DEFAULT_COLOR
        private set
    var FG = DEFAULT_COLOR
        private set
    var FG_TRANSPARENT_50 = DEFAULT_COLOR
        private set
    var BG = DEFAULT_COLOR
        private set
    var BG_DARK = DEFAULT_COLOR
        private set
    var SELECT = DEFAULT_COLOR
        private set
    var SELECT_DARK = DEFAULT_COLOR
        private set

    /**
     * Runs once, on first access; values are not read again, so a later resource change is not
     * reflected.
     */
    init {

        val context = ContextContainer.context

        TRANSPARENT = ContextCompat.getColor(context, R.color.transparent)
        PRIMARY = ContextCompat.getColor(context, R.color.primary)
        FG = ContextCompat.getColor(context, R.color.fg)
        FG_TRANSPARENT_50 = ContextCompat.getColor(context, R.color.fg_50)
        BG = ContextCompat.getColor(context, R.color.bg)
        BG_DARK = ContextCompat.getColor(context, R.color.bg_dark)
        SELECT = ContextCompat.getColor(context, R.color.select)
        SELECT_DARK = ContextCompat.getColor(context, R.color.select_dark)

    }

}
