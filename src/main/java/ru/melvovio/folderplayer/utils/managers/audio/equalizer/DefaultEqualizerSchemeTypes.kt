package ru.melvovio.folderplayer.utils.managers.audio.equalizer

import android.content.Context
import ru.melvovio.folderplayer.R

/**
 * The schemes that come with the app; they can't be edited, only duplicated.
 */
enum class DefaultEqualizerSchemeTypes(
        val id: Long,
        private val nameResId: Int
) {

    DEFAULT(1, R.string.equalizer_screen_page_default_scheme_name);

    /**
     * A flat scheme: every band at 0.
     */
    fun getScheme(context: Context, bandsCount: Short) = EqualizerScheme(
            id,
            false,
            context.getString(nameResId),
            MutableList(bandsCount.toInt()) { 0f }
    )

    companion object {

        val MAX_ID: Long = values().maxOf { it.id }

    }

}
