/*
 * Shows a playback time, given in milliseconds, as one line of text and re-renders it whenever the
 * time or the hours flag changes.
 */
package ru.melvovio.folderplayer.activity.screen_pages.files_explorer.player_control_panel

import android.content.Context
import android.text.TextUtils

import ru.melvovio.folderplayer.activity.view.label.Label
import ru.melvovio.folderplayer.activity.view.label.TextViewInfo
import ru.melvovio.folderplayer.utils.Utils
import ru.melvovio.folderplayer.utils.getters.ColorGetter
import ru.melvovio.folderplayer.utils.getters.SizeGetter

class PlayerControlPanelTimeView(
        context: Context,
        gravity: Int
) : Label(
        context = context,
        viewInfo = TextViewInfo(
                size = SizeGetter(16),
                color = ColorGetter.FG,
                gravity = gravity,
                minLines = 1,
                maxLines = 1,
                ellipsize = TextUtils.TruncateAt.END
        )
) {

    var time = 0
        set(value) {
            // Equal values skip reformatting.
            if (field == value) return
            field = value
            onTimeChanged()
        }

    /**
     * Passed to Utils.timeToStr to choose whether hours appear in the text.
     */
    var showHours = false
        set(value) {
            if (field == value) return
            field = value
            onTimeChanged()
        }

    init {
        // Renders the initial zero so the label is not blank before a time is set.
        onTimeChanged()
    }

    private fun onTimeChanged() {
        text = timeToStr(time, showHours)
    }

    /**
     * Integer division drops the sub-second part, so 61999 ms becomes 61 before formatting.
     */
    private fun timeToStr(time: Int, showHours: Boolean) = Utils.timeToStr(time / 1000, showHours)

}
