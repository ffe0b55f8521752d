/*
 * A LinearLayout that paints its own background and a touch ripple beneath its children.
 * dispatchDraw fills bgColor, overlays rippleColor at the animator's bgPercentage, draws the
 * ripple circles, and then draws the children on top. Subclasses recolor it through the protected
 * properties, which invalidate. Touches go to the RippleAnimator first, then to normal handling,
 * and are always reported as consumed.
 */
package ru.melvovio.folderplayer.activity.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.MotionEvent
import android.widget.LinearLayout

import ru.melvovio.folderplayer.utils.getters.ColorGetter
import ru.melvovio.folderplayer.utils.ui.animations.ripple_animator.RippleAnimator

open class ClickableLinearLayout(
        context: Context,
        initialBgColor: Int = ColorGetter.BG,
        initialRippleColor: Int = ColorGetter.BG_DARK
) : LinearLayout(context) {

    protected var bgColor = initialBgColor
        set(value) {
            field = value
            invalidate()
        }

    protected var rippleColor = initialRippleColor
        set(value) {
            field = value
            invalidate()
        }

    private val rippleAnimator = RippleAnimator(
            context = context,
            onNeedRefresh = ::invalidate,
            maxBgPercentage = 0.5f
    )

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun dispatchDraw(canvas: Canvas) {
        val rect = Rect(0, 0, width, height)

        paint.color = bgColor
        canvas.drawRect(rect, paint)

        paint.color = rippleColor
        // Alpha is set after color because assigning a color also replaces the alpha; for example,
        // a bgPercentage of 0.5 gives 127.
        paint.alpha = (0xff * rippleAnimator.bgPercentage).toInt()
        canvas.drawRect(rect, paint)

        rippleAnimator.drawCircles { pos, radius, rippleAlphaFloat, _ ->
            paint.alpha = (0xff * rippleAlphaFloat).toInt()
            canvas.drawCircle(pos.x, pos.y, radius, paint)
        }

        // Children are drawn last, so they appear above the background and the ripple.
        super.dispatchDraw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        rippleAnimator.onTouchEvent(event)
        super.onTouchEvent(event)
        // Returning true even for a non-clickable layout keeps the down event consumed, so the
        // later move and up events still reach the ripple animator.
        return true
    }

}
