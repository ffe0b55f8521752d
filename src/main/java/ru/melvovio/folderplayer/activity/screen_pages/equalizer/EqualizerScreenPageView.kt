package ru.melvovio.folderplayer.activity.screen_pages.equalizer

import android.content.Context
import android.widget.LinearLayout
import ru.melvovio.folderplayer.R
import ru.melvovio.folderplayer.activity.screen_pages.equalizer.editor.EqualizerSchemeEditor
import ru.melvovio.folderplayer.activity.screen_pages.equalizer.list.EqualizerSchemasList
import ru.melvovio.folderplayer.activity.view.header.Header
import ru.melvovio.folderplayer.utils.getters.DrawableGetter
import ru.melvovio.folderplayer.utils.getters.StringGetter
import ru.melvovio.folderplayer.utils.managers.audio.equalizer.EqualizerManager
import ru.melvovio.folderplayer.utils.ui.UiUtils

/**
 * The header with an add button, the band editor and the list of schemes, stacked vertically; the
 * editor and the list share the height left 1 : 1.5.
 */
class EqualizerScreenPageView(
        context: Context
) : LinearLayout(context) {

    private val header = Header(
            context = context,
            title = StringGetter(R.string.equalizer_screen_page_title)
    ).apply {
        // Adds a copy of the current scheme.
        addButton(DrawableGetter(R.drawable.ic_equalizer_screen_header_button_add)) {
            EqualizerManager.duplicateScheme(EqualizerManager.currentSchemeId)
        }
    }

    private val editor = EqualizerSchemeEditor(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f).apply {
            bottomMargin = UiUtils.ELEMENTS_SEPARATION
        }
    }

    private val list = EqualizerSchemasList(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.5f)
    }

    init {
        orientation = LinearLayout.VERTICAL
        addView(header)
        addView(editor)
        addView(list)
    }

}
