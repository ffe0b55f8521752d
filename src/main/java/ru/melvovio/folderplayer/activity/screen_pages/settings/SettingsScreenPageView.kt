/*
 * Lays out the settings screen as a vertical column, with the titled header on top and the
 * SettingsList below it.
 */
package ru.melvovio.folderplayer.activity.screen_pages.settings

import android.content.Context
import android.widget.LinearLayout
import ru.melvovio.folderplayer.R
import ru.melvovio.folderplayer.activity.view.header.Header
import ru.melvovio.folderplayer.utils.getters.StringGetter

class SettingsScreenPageView(
        context: Context
) : LinearLayout(context) {

    private val header = Header(
            context = context,
            title = StringGetter(R.string.settings_screen_page_title)
    )

    private val list = SettingsList(context).apply {
        // A height of 0 with weight 1 makes the list take exactly the vertical space the header
        // leaves.
        layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                0,
                1f
        )
    }

    init {
        orientation = LinearLayout.VERTICAL
        // The order of the addView calls puts the header above the list.
        addView(header)
        addView(list)
    }

}
