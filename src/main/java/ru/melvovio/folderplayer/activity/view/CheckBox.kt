/*
 * A switch-style toggle drawn on a canvas: a rounded track, a dot that slides along it, and a halo
 * circle around the dot while it is pressed. Two TwoStateAnimators drive checkedFloat (0
 * unchecked, 1 checked) and pressedPercentage; each animation step stores its value and
 * invalidates, and draw interpolates positions and colors from them. Every change to checked, by
 * click or by assignment, goes through setChecked, which notifies onStateChangedListener and
 * retargets the animator. The updatingChecked flag stops the setter and setChecked from calling
 * each other again.
 */
package ru.melvovio.folderplayer.activity.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

import ru.melvovio.folderplayer.utils.getters.ColorGetter
import ru.melvovio.folderplayer.utils.ui.UiUtils
import ru.melvovio.folderplayer.utils.ui.animations.TwoStateAnimator
import ru.melvovio.folderplayer.utils.ui.dpToPxInt

class CheckBox(
        context: Context,
        private val onStateChangedListener: ((checked: Boolean) -> Unit)? = null,
        initialState: Boolean = false
) : View(context) {

    private val BG_WIDTH = dpToPxInt(28)
    private val BG_HEIGHT = dpToPxInt(12)
    private val DOT_SIZE = dpToPxInt(18)
    private val DOT_CIRCLE_SIZE = dpToPxInt(32)

    /**
     * The dot centre travels ±8dp, and the full halo radius is 16dp, so the halo reaches 24dp from
     * the centre at either end, inside the 30dp half-width.
     */
    private val WIDTH = BG_WIDTH + DOT_CIRCLE_SIZE
    private val HEIGHT = DOT_CIRCLE_SIZE

    private val BG_ACTIVE_COLOR = ColorGetter.PRIMARY
    private val BG_INACTIVE_COLOR = ColorGetter.FG_TRANSPARENT_50
    private val DOT_ACTIVE_COLOR = ColorGetter.FG
    private val DOT_INACTIVE_COLOR = ColorGetter.FG
    private val DOT_CIRCLE_ACTIVE_COLOR = UiUtils.setColorAlpha(ColorGetter.PRIMARY, 0.15f)
    private val DOT_CIRCLE_INACTIVE_COLOR = UiUtils.setColorAlpha(ColorGetter.FG, 0.1f)

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * An outside assignment of a different value runs setChecked with animation; the same value
     * does nothing and the listener is not called. When setChecked itself assigns, updatingChecked
     * is true, so the setter only stores the value.
     */
    var checked = initialState
        set(value) {
            if (field != value) {
                field = value
                if (!updatingChecked) {
                    setChecked(value)
                }
            }
        }

    /**
     * Matches the animator's initial state, so the first frame already shows the dot at its final
     * side.
     */
    private var checkedFloat = if (initialState) 1f else 0f

    private val checkedAnimator = TwoStateAnimator(initialState).apply {
        iterator = this@CheckBox::setCheckedFloat
    }

    private var pressedPercentage = 0f

    private val pressedAnimator = TwoStateAnimator().apply {
        iterator = this@CheckBox::setPressedPercentage
    }

    init {
        setOnClickListener {
            onClicked()
        }
    }

    fun onClicked() {
        checked = !checked
    }

    private fun setCheckedFloat(value: Float) {
        checkedFloat = value
        invalidate()
    }

    private fun setPressedPercentage(value: Float) {
        pressedPercentage = value
        invalidate()
    }

    private var updatingChecked = false

    /**
     * Called directly, this notifies the listener even when the value is unchanged; animate =
     * false is passed on to the animator as its second argument. The flag set around the
     * assignment keeps the setter from calling back in here.
     */
    fun setChecked(checked: Boolean, animate: Boolean = true) {
        onStateChangedListener?.invoke(checked)
        checkedAnimator.addNewTarget(checked, !animate)
        updatingChecked = true
        this.checked = checked
        updatingChecked = false
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        val centerX = paddingLeft + (width - paddingLeft - paddingRight) / 2
        val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2
        // With a 28dp track and 12dp height the offset runs from -8dp at 0 to +8dp at 1, which are
        // the centres of the track's rounded ends.
        val dotOffset = (BG_WIDTH - BG_HEIGHT) * (checkedFloat - 0.5f)
        drawBg(canvas, centerX, centerY)
        drawDotCircle(canvas, centerX, centerY, dotOffset)
        drawDot(canvas, centerX, centerY, dotOffset)
    }

    private fun drawBg(canvas: Canvas, cx: Int, cy: Int) {
        fillPaint.color = UiUtils.getColorInterTwoColors(BG_INACTIVE_COLOR, BG_ACTIVE_COLOR, checkedFloat)
        canvas.drawPath(UiUtils.calcRoundSidesPath(cx - BG_WIDTH / 2, cy - BG_HEIGHT / 2, BG_WIDTH, BG_HEIGHT), fillPaint)
    }

    private fun drawDotCircle(canvas: Canvas, cx: Int, cy: Int, dotOffset: Float) {
        // Nothing is drawn when the view is unpressed; this also covers values at or below zero.
        if (pressedPercentage <= 0) {
            return
        }
        // Grows to a 16dp radius at full press, centred on the moving dot.
        val r = DOT_CIRCLE_SIZE * pressedPercentage / 2f
        fillPaint.color = UiUtils.getColorInterTwoColors(DOT_CIRCLE_INACTIVE_COLOR, DOT_CIRCLE_ACTIVE_COLOR, checkedFloat)
        canvas.drawCircle(cx + dotOffset, cy.toFloat(), r, fillPaint)
    }

    private fun drawDot(canvas: Canvas, cx: Int, cy: Int, dotOffset: Float) {
        val r = DOT_SIZE / 2f
        fillPaint.color = UiUtils.getColorInterTwoColors(DOT_INACTIVE_COLOR, DOT_ACTIVE_COLOR, checkedFloat)
        canvas.drawCircle(cx + dotOffset, cy.toFloat(), r, fillPaint)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // The halo animator follows isPressed, and each step reaches setPressedPercentage.
        pressedAnimator.addNewTarget(isPressed)
    }

    /**
     * The 60×32dp content plus padding is the desired size, resolved against each spec by
     * UiUtils.getDefaultSize.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = WIDTH + paddingLeft + paddingRight
        val height = HEIGHT + paddingTop + paddingBottom
        val measuredWidth = UiUtils.getDefaultSize(width, widthMeasureSpec)
        val measuredHeight = UiUtils.getDefaultSize(height, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

}
