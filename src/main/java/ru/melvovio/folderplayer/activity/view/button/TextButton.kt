/*
 * Turns a single-line, centered, uppercase label into a button. The Size and Color enums pick the
 * text size, padding and foreground and background colors. A RippleAnimator takes the touch events
 * and asks for redraws through invalidate. Each draw pass paints the background, then a darkening
 * overlay, then the ripple circles, all beneath the text that Label draws.
 */
package ru.melvovio.folderplayer.activity.view.button

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import ru.melvovio.folderplayer.activity.view.label.Label
import ru.melvovio.folderplayer.utils.getters.ColorGetter
import ru.melvovio.folderplayer.utils.getters.SizeGetter
import ru.melvovio.folderplayer.utils.getters.StringGetter
import ru.melvovio.folderplayer.utils.ui.animations.ripple_animator.RippleAnimator

open class TextButton(
        context: Context,
        text: StringGetter,
        onClickListener: () -> Unit,
        size: Size = Size.MIDDLE,
        private val color: Color = Color.NORMAL
) : Label(
        context = context,
        text = text.get(context).toUpperCase().let(::StringGetter),
        size = size.textSize,
        color = color.fgColor,
        gravity = Gravity.CENTER,
        maxLines = 1,
        minLines = 1,
        ellipsize = TextUtils.TruncateAt.END
) {

    enum class Size(
            textSize: Int,
            paddingH: Int,
            paddingV: Int
    ) {

        /**
         * The arguments are text size, horizontal padding and vertical padding, and SizeGetter
         * converts each one when it is read.
         */
        SMALL(17, 8, 8),
        MIDDLE(19, 12, 12),
        LARGE(23, 16, 16);

        val textSize = SizeGetter(textSize)
        val paddingH = SizeGetter(paddingH)
        val paddingV = SizeGetter(paddingV)

    }

    enum class Color(
            val fgColor: Int,
            val bgColor: Int
    ) {
        NORMAL(ColorGetter.FG, ColorGetter.BG),
        ACCENT(ColorGetter.PRIMARY, ColorGetter.SELECT)
    }

    /**
     * The ripple state lives here, and onNeedRefresh calls invalidate so that each animation step
     * repaints through draw.
     */
    private val rippleAnimator = RippleAnimator(
            context = context,
            onNeedRefresh = ::invalidate,
            maxBgPercentage = 0.3f
    )

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        size.apply {
            paddingH.getInt(context).let { horizontal ->
                paddingV.getInt(context).let { vertical ->
                    setPadding(horizontal, vertical, horizontal, vertical)
                }
            }
        }
        setOnClickListener { onClickListener() }
    }

    override fun draw(canvas: Canvas) {
        val clipRect = Rect(0, 0, width, height)
        // The color is set before the alpha because setting a Paint color also replaces its alpha.
        // The overlay alpha maps the 0 to 1 percentage onto 0 to 255, so 0.3 gives 76.
        paint.color = color.bgColor
        canvas.drawRect(clipRect, paint)
        paint.color = ColorGetter.BG_DARK
        paint.alpha = (rippleAnimator.bgPercentage * 255).toInt()
        canvas.drawRect(clipRect, paint)
        // The circles reuse the dark color set above and change only the alpha for each circle.
        rippleAnimator.drawCircles { position, radius, alpha, _ ->
            paint.alpha = (255 * alpha).toInt()
            canvas.drawCircle(position.x, position.y, radius, paint)
        }
        // This is called last so that the label text sits on top of the background and ripples.
        super.draw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        rippleAnimator.onTouchEvent(event)
        super.onTouchEvent(event)
        // Returning true for every event keeps the later move and up events of the gesture coming
        // to this view, so both the ripple and the click handling see them.
        return true
    }

}
