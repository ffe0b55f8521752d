/*
 * Draws a drawable obtained from a DrawableGetter inside the padded area of its own bounds,
 * clipped to that area. One of four layout rules sets its size and a Gravity value places it. Its
 * intrinsic size is the icon's preferred size times scale. It also acts as the icon's callback and
 * forwards invalidation and scheduling to its own callback, so an animated icon reaches whatever
 * hosts this drawable. The icon setter moves that registration when the icon changes.
 */
package ru.melvovio.folderplayer.utils.ui.drawable.layout_drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import ru.melvovio.folderplayer.utils.getters.DrawableGetter
import ru.melvovio.folderplayer.utils.ui.drawable.EmptyDrawable
import ru.melvovio.folderplayer.utils.ui.drawable.TranslateBeforeDrawDrawable
import ru.melvovio.folderplayer.utils.ui.preferredHeight
import ru.melvovio.folderplayer.utils.ui.preferredWidth

class LayoutDrawable(
    private val context: Context,
    initialIcon: DrawableGetter? = null,
    private val layoutType: LayoutType = LayoutType.PROPORTIONAL_IN,
    private val gravity: Int = Gravity.CENTER,
    private val padding: Rect = Rect(0, 0, 0, 0),
    private val scale: Float = 1f
) : TranslateBeforeDrawDrawable(),
    Drawable.Callback {

    enum class LayoutType {
        MATCH_PARENT,
        WRAP_CONTENT, PROPORTIONAL_IN, PROPORTIONAL_OUT,
    }

    companion object {

        private val EMPTY_DRAWABLE = EmptyDrawable()

    }

    /**
     * The icon setter does not run for the initial value, so the first icon is registered as a
     * callback target here.
     */
    init {
        initialIcon?.get(context)?.callback = this
    }

    var icon: DrawableGetter? = initialIcon
        set(value) {
            // Only a different getter triggers the switch. The old icon's callback is cleared
            // first so it stops forwarding here, then the new one is attached and a redraw
            // requested.
            if (field != value) {
                val oldIcon = field
                field = value
                oldIcon?.get(context)?.callback = null
                value?.get(context)?.callback = this
                invalidateSelf()
            }
        }

    /**
     * Falls back to a shared empty drawable, so drawing with no icon paints nothing without any
     * null checks.
     */
    private val content: Drawable
        get() = icon?.get(context) ?: EMPTY_DRAWABLE

    private val contentWidth: Float
        get() = content.preferredWidth() * scale

    private val contentHeight: Float
        get() = content.preferredHeight() * scale

    /**
     * Truncated: a 24-pixel icon at scale 1.5 reports 36, and at scale 1.1 reports 26.
     */
    override fun getIntrinsicWidth() = contentWidth.toInt()

    override fun getIntrinsicHeight() = contentHeight.toInt()

    /**
     * Read from the current icon. Null when either size is zero or negative, which makes the
     * proportional layouts draw nothing.
     */
    private val aspectRatio: Float?
        get() = if (contentWidth <= 0 || contentHeight <= 0) {
            null
        } else {
            (contentWidth / contentHeight)
        }

    override fun draw(canvas: Canvas, width: Int, height: Int) {

        // Coordinates are local because the base class has already translated to the origin of the
        // bounds: width 100 with padding 10 on each side gives a window from 10 to 90.
        val window = Rect(
                padding.left,
                padding.top,
                width - padding.right,
                height - padding.bottom
        )

        canvas.save()
        // The clip keeps PROPORTIONAL_OUT overflow off the canvas outside the window; the restore
        // below removes it.
        canvas.clipRect(window)

        when (layoutType) {
            LayoutType.MATCH_PARENT -> drawMatchParent(
                    canvas = canvas,
                    window = window
            )
            LayoutType.WRAP_CONTENT -> drawWrapContent(
                    canvas = canvas,
                    window = window
            )
            LayoutType.PROPORTIONAL_IN -> drawProportionalIn(
                    canvas = canvas,
                    window = window
            )
            LayoutType.PROPORTIONAL_OUT -> drawProportionalOut(
                    canvas = canvas,
                    window = window
            )
        }

        canvas.restore()
    }

    private fun drawMatchParent(
        canvas: Canvas,
        window: Rect
    ) {
        // Stretches to the window regardless of the icon's aspect ratio.
        content.bounds = window
        content.draw(canvas)
    }

    private fun drawWrapContent(
        canvas: Canvas,
        window: Rect
    ) {

        // An icon with no preferred size has nothing to place, so nothing is drawn.
        if (contentWidth <= 0 || contentHeight <= 0) {
            return
        }

        // Set through setBounds, so a drawable that keeps its geometry hears of the change.
        val bounds = Rect()
        Gravity.apply(
                gravity,
                contentWidth.toInt(),
                contentHeight.toInt(),
                window,
                bounds
        )
        content.bounds = bounds

        content.draw(canvas)
    }

    private fun drawProportionalIn(
        canvas: Canvas,
        window: Rect
    ) {

        val aspectRatio = aspectRatio ?: return
        val windowWidth = window.width()
        val windowHeight = window.height()

        if (windowWidth <= 0 || windowHeight <= 0) {
            return
        }

        // Fit inside: a 200 by 100 icon (ratio 2) in a 100 by 100 window is wider than the window,
        // so the width is kept and the size becomes 100 by 50; gravity then positions it.
        val size = if (aspectRatio > windowWidth.toFloat() / windowHeight) {
            Point(
                    windowWidth,
                    (windowWidth.toFloat() / aspectRatio).toInt()
            )
        } else {
            Point(
                    (windowHeight.toFloat() * aspectRatio).toInt(),
                    windowHeight
            )
        }

        val bounds = Rect()
        Gravity.apply(
                gravity,
                size.x,
                size.y,
                window,
                bounds
        )
        content.bounds = bounds

        content.draw(canvas)
    }

    private fun drawProportionalOut(
        canvas: Canvas,
        window: Rect
    ) {

        val aspectRatio = aspectRatio ?: return
        val windowWidth = window.width()
        val windowHeight = window.height()

        if (windowWidth <= 0 || windowHeight <= 0) {
            return
        }

        // Fill instead: the same 200 by 100 icon in a 100 by 100 window is not narrower than it,
        // so the height is kept and the size stays 200 by 100, wider than the window.
        val size = if (aspectRatio < windowWidth.toFloat() / windowHeight) {
            Point(
                    windowWidth,
                    (windowWidth.toFloat() / aspectRatio).toInt()
            )
        } else {
            Point(
                    (windowHeight.toFloat() * aspectRatio).toInt(),
                    windowHeight
            )
        }

        // Place the window inside the enlarged content, then shift the content the opposite way
        val offset = Rect()
        // With centre gravity the 100-wide window sits at 50 inside the 200-wide content, so the
        // content starts 50 to the left of the window and its sides are clipped off.
        Gravity.apply(
                gravity,
                windowWidth,
                windowHeight,
                Rect(0, 0, size.x, size.y),
                offset
        )
        // The offset is relative to the window, so the left and top padding are added.
        val left = window.left - offset.left
        val top = window.top - offset.top

        content.bounds = Rect(left, top, size.x + left, size.y + top)

        content.draw(canvas)
    }


    /**
     * These three forward the icon's requests to this drawable's own callback, such as the
     * LayoutDrawableView that sets it as its background, keeping who as the icon.
     */
    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        callback?.unscheduleDrawable(who, what)
    }

    override fun invalidateDrawable(who: Drawable) {
        callback?.invalidateDrawable(who)
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        callback?.scheduleDrawable(who, what, `when`)
    }

}
