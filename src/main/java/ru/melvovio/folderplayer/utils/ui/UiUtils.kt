package ru.melvovio.folderplayer.utils.ui

import android.graphics.Color
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import kotlin.math.min

fun Drawable.preferredWidth(): Int {
    val intrinsicSize = intrinsicWidth
    // Drawables with no intrinsic size (reported as -1) give 0 instead of a negative size.
    if (intrinsicSize <= 0) return 0
    return (intrinsicSize * ScaleManager.value).toInt()
}

fun Drawable.preferredHeight(): Int {
    val intrinsicSize = intrinsicHeight
    if (intrinsicSize <= 0) return 0
    return (intrinsicSize * ScaleManager.value).toInt()
}

object UiUtils {

    /**
     * Getters, so both sizes follow the interface scale.
     */
    val ELEMENTS_SEPARATION: Int
        get() = dpToPxInt(1)

    val APP_BAR_HEIGHT: Int
        get() = dpToPxInt(60)

    /**
     * UNSPECIFIED gives the default, any other mode the size of the spec.
     */
    fun getMaxSize(default: Int, measureSpec: Int) = when (View.MeasureSpec.getMode(measureSpec)) {
        View.MeasureSpec.UNSPECIFIED -> default
        else -> View.MeasureSpec.getSize(measureSpec)
    }

    /**
     * EXACTLY gives the size of the spec, AT_MOST the smaller of both, UNSPECIFIED the desired size.
     */
    fun getDefaultSize(desired: Int, measureSpec: Int): Int {
        val size = View.MeasureSpec.getSize(measureSpec)
        return when (View.MeasureSpec.getMode(measureSpec)) {
            View.MeasureSpec.EXACTLY -> size
            View.MeasureSpec.AT_MOST -> min(desired, size)
            else -> desired
        }
    }

    /**
     * Multiplies the colour's alpha by factor.
     */
    fun setColorAlpha(color: Int, factor: Float) =
            Color.argb((Color.alpha(color) * factor).toInt(), Color.red(color), Color.green(color), Color.blue(color))

    /**
     * Linear ARGB blend: 0 gives from, 1 gives to.
     */
    fun getColorInterTwoColors(from: Int, to: Int, f: Float): Int {
        fun channel(shift: Int): Int {
            val a = (from shr shift) and 0xFF
            val b = (to shr shift) and 0xFF
            return (a + (b - a) * f).toInt() shl shift
        }
        return channel(24) or channel(16) or channel(8) or channel(0)
    }

    /**
     * A rectangle whose short ends are half circles.
     */
    fun calcRoundSidesPath(x: Int, y: Int, width: Int, height: Int) = Path().apply {
        val radius = min(width, height) / 2f
        addRoundRect(RectF(x.toFloat(), y.toFloat(), (x + width).toFloat(), (y + height).toFloat()), radius, radius, Path.Direction.CW)
    }

    fun calcRoundSidesPath(rect: Rect) = calcRoundSidesPath(rect.left, rect.top, rect.width(), rect.height())

    fun calcCardPath(x: Int, y: Int, width: Int, height: Int, radius: Int) = Path().apply {
        addRoundRect(RectF(x.toFloat(), y.toFloat(), (x + width).toFloat(), (y + height).toFloat()), radius.toFloat(), radius.toFloat(), Path.Direction.CW)
    }

}
