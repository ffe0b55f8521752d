/*
 * Base drawable that moves the canvas origin to the top-left of its bounds, so subclasses draw in
 * local coordinates from 0 to width and height. setAlpha only stores the value in drawAlpha for
 * subclasses to apply.
 */
package ru.melvovio.folderplayer.utils.ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

abstract class TranslateBeforeDrawDrawable : Drawable() {

    var drawAlpha: Int = 255

    override fun draw(canvas: Canvas) {
        // Saved and restored around the call so the translation does not leak into the caller's
        // later drawing.
        canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        draw(canvas, bounds.width(), bounds.height())
        canvas.restore()
    }

    protected abstract fun draw(canvas: Canvas, width: Int, height: Int)

    override fun setAlpha(alpha: Int) {
        drawAlpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity() = PixelFormat.TRANSLUCENT

}
