/*
 * A drawable that paints nothing, ignores alpha and color filters and reports itself transparent,
 * for places that need some drawable but should show nothing.
 */
package ru.melvovio.folderplayer.utils.ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class EmptyDrawable : Drawable() {

    override fun draw(canvas: Canvas) {}

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity() = PixelFormat.TRANSPARENT

}
