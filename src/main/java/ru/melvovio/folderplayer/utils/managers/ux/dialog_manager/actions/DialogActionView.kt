/*
 * Draws one tappable dialog row: a single-line, left-aligned label that shows a DialogAction's
 * title over a plain background with a ripple effect. Touch events go to the RippleAnimator, which
 * redraws the row through invalidate. A click runs whichever action is bound at that moment.
 */
package ru.melvovio.folderplayer.utils.managers.ux.dialog_manager.actions

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import ru.melvovio.folderplayer.activity.view.label.Label
import ru.melvovio.folderplayer.utils.getters.ColorGetter
import ru.melvovio.folderplayer.utils.getters.SizeGetter
import ru.melvovio.folderplayer.utils.getters.StringGetter
import ru.melvovio.folderplayer.utils.managers.ux.dialog_manager.DialogManager
import ru.melvovio.folderplayer.utils.ui.animations.ripple_animator.RippleAnimator

class DialogActionView(context: Context) : Label(
        context,
        StringGetter("Title action"),
        SizeGetter(17),
        ColorGetter.FG,
        Gravity.LEFT or Gravity.CENTER_VERTICAL,
        1,
        1,
        TextUtils.TruncateAt.END
) {

    var action: DialogAction? = null
        set(value) {
            // Binding the same action again skips the text update, and a null action leaves the
            // label blank.
            if (field != value) {
                field = value
                text = value?.title?.get(context) ?: ""
            }
        }

    private val RIPPLE_COLOR = ColorGetter.BG_DARK

    private val rippleAnimator = RippleAnimator(context, this::invalidate, maxBgPercentage = 0.3f)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // The action is read when the click happens, so binding a new action changes what the row
        // runs without a new listener.
        setOnClickListener { action?.execute() }

        setPadding(
                DialogManager.PADDING_H,
                DialogManager.PADDING_V,
                DialogManager.PADDING_H,
                DialogManager.PADDING_V
        )
    }

    override fun draw(canvas: Canvas) {
        val rect = Rect(0, 0, width, height)
        paint.color = ColorGetter.BG
        canvas.drawRect(rect, paint)
        paint.color = RIPPLE_COLOR
        // The ripple tint's alpha comes from bgPercentage scaled to 0..255, so 0.3 gives 76.
        paint.alpha = (255 * rippleAnimator.bgPercentage).toInt()
        canvas.drawRect(rect, paint)
        rippleAnimator.drawCircles { pos, r, alpha, _ ->
            paint.alpha = (255 * alpha).toInt()
            canvas.drawCircle(pos.x, pos.y, r, paint)
        }
        // The text is drawn last, so it stays above the background fill and the ripple circles.
        super.draw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        rippleAnimator.onTouchEvent(event)
        super.onTouchEvent(event)
        // Returning true consumes every event, so the row keeps receiving the rest of the gesture
        // that drives the ripple.
        return true
    }

}
