/*
 * Returns a px value as given, or converts dp through dpToPx on first get; neither gives 0.
 */
package ru.melvovio.folderplayer.utils.getters

import android.content.Context
import ru.melvovio.folderplayer.utils.ui.dpToPx

class SizeGetter(
        private val dp: Float? = null,
        px: Float? = null
) : ContextGetter<Float>(px) {

    constructor(dp: Int) : this(dp.toFloat())

    override fun generate(context: Context): Float {
        return dp?.dpToPx() ?: 0F
    }

    /**
     * Truncates toward zero: 2.7 becomes 2.
     */
    fun getInt(context: Context) = get(context).toInt()

}
