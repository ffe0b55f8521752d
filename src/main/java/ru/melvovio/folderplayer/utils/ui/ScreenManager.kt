/*
 * Reads display density, size and status bar height once at first use, then converts between px
 * and dp with the user scale factor applied.
 */
package ru.melvovio.folderplayer.utils.ui

import android.content.Context
import android.graphics.Point
import android.os.Build

import ru.melvovio.folderplayer.utils.managers.ContextContainer

object ScreenManager {

    // Ratio of dp to px, relative to the 160 dpi baseline
    private var basePxDpK = 1f
        private set
    var sizePx: Point = Point(720, 1280)
        private set
    /**
     * Computed once from the unscaled ratio, so it ignores ScaleManager; for example, 1080 px at
     * 480 dpi gives 360 dp.
     */
    val sizeDp by lazy {
        Point(
                (sizePx.x * basePxDpK).toInt(),
                (sizePx.y * basePxDpK).toInt()
        )
    }
    var statusBarHeight: Int
        private set

    init {
        val context = ContextContainer.context
        val metrics = context.resources.displayMetrics
        basePxDpK = 160f / metrics.densityDpi
        sizePx = Point(metrics.widthPixels, metrics.heightPixels)
        statusBarHeight = calcStatusBarHeight(context)
    }

    /**
     * Dividing by the scale makes each dp cover more px: at 480 dpi and scale 2, 10 dp becomes 60
     * px.
     */
    private val scaledPxDpK: Float
        get() = basePxDpK / ScaleManager.value

    internal fun pxToDp(px: Float) = px * scaledPxDpK

    internal fun dpToPx(dp: Float) = dp / scaledPxDpK

    private fun calcStatusBarHeight(context: Context): Int {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return 0
        }
        val resources = context.resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // A missing system dimen gives 0 rather than a failed lookup.
        if (resourceId <= 0) {
            return 0
        }
        return resources.getDimensionPixelSize(resourceId)
    }

}
