/*
 * Clickable icon button that draws a background rectangle, a black ripple wash and ripple circles
 * from RippleAnimator, then the centred icon, all clipped to the padded area. Its measured size is
 * the icon's preferred size plus ICON_PADDING on every side plus the view padding. Touches go
 * first to the ripple animator, then to the default View handling, which fires the click listener
 * set in init.
 */
package ru.melvovio.folderplayer.activity.view.button

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import ru.melvovio.folderplayer.utils.getters.ColorGetter
import ru.melvovio.folderplayer.utils.getters.DrawableGetter
import ru.melvovio.folderplayer.utils.getters.SizeGetter
import ru.melvovio.folderplayer.utils.ui.UiUtils
import ru.melvovio.folderplayer.utils.ui.dpToPxInt
import ru.melvovio.folderplayer.utils.ui.preferredHeight
import ru.melvovio.folderplayer.utils.ui.preferredWidth
import ru.melvovio.folderplayer.utils.ui.animations.ripple_animator.RippleAnimator

class DarkIconButton(
        context: Context,
        initialIcon: DrawableGetter,
        onClick: () -> Unit
): View(context) {

    private val ICON_PADDING = 8f.dpToPxInt()
    private val RIPPLE_COLOR = Color.BLACK

    var icon: DrawableGetter = initialIcon
        set(value) {
            // An icon change requests layout because the new icon's preferred size can change the
            // measured size.
            if (field == value)
                return
            field = value
            requestLayout()
        }

    /**
     * The setter keeps bgPaint in step with later changes, while the initial colour reaches the
     * paint through bgPaint's own initializer.
     */
    var bgColor: Int = ColorGetter.BG
        set(value) {
            if (field == value)
                return
            field = value
            bgPaint.color = field
            invalidate()
        }

    private val rippleAnimator = RippleAnimator(
            context,
            { invalidate() },
            fingerCircleRadius = SizeGetter(30),
            circleDeltaRadius = SizeGetter(60),
            maxBgPercentage = 0.3f
    )

    private val bgPaint = Paint().apply {
        color = bgColor
    }

    /**
     * Read from icon on every access, so drawing and measuring always use the current icon.
     */
    private val drawable: Drawable
        get() = icon.get(context)

    private val ripplePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = RIPPLE_COLOR
    }


    init {
        setOnClickListener { onClick() }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val rect = Rect(
                paddingLeft,
                paddingTop,
                width - paddingRight,
                height - paddingBottom
        )
        // The clip is saved and restored so it does not affect anything drawn after this view.
        canvas.save()
        canvas.clipRect(rect)
        canvas.drawRect(rect, bgPaint)
        // Maps bgPercentage from 0..1 to alpha 0..255; for example, 0.3 gives 76.
        ripplePaint.alpha = (255 * rippleAnimator.bgPercentage).toInt()
        canvas.drawRect(rect, ripplePaint)
        rippleAnimator.drawCircles { pos, radius, alpha, _ ->
            ripplePaint.alpha = (255f * alpha).toInt()
            canvas.drawCircle(pos.x, pos.y, radius, ripplePaint)
        }
        // Centre of the padded area: a width of 100 with 10 px padding on each side gives 10 + 80
        // / 2 = 50.
        val iconCX = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val iconCY = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val dw = drawableWidth / 2f
        val dh = drawableHeight / 2f
        // Bounds are reset on every draw from the preferred size, so the icon keeps its own size
        // rather than filling the button.
        drawable.bounds = Rect(
                (iconCX - dw).toInt(),
                (iconCY - dh).toInt(),
                (iconCX + dw).toInt(),
                (iconCY + dh).toInt()
        )
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        rippleAnimator.onTouchEvent(event)
        // Always returns true so the button keeps getting the move and up events the ripple needs,
        // whatever super returns.
        super.onTouchEvent(event)
        return true
    }

    /**
     * Read from the current icon, so a new icon of another size is measured and drawn at its size.
     */
    private val drawableWidth
        get() = drawable.preferredWidth()

    private val drawableHeight
        get() = drawable.preferredHeight()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For a 24 px icon with padding p on each side and no view padding, the wanted width is 24
        // + 2p, which is then passed to UiUtils.getDefaultSize along with the parent's spec.
        val w = drawableWidth + ICON_PADDING * 2 + paddingLeft + paddingRight
        val h = drawableHeight + ICON_PADDING * 2 + paddingTop + paddingBottom
        setMeasuredDimension(
                UiUtils.getDefaultSize(w, widthMeasureSpec),
                UiUtils.getDefaultSize(h, heightMeasureSpec)
        )
    }

}
