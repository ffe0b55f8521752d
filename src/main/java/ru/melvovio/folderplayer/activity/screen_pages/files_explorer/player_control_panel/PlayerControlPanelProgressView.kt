/*
 * Draws a horizontal playback track filled up to `progress`, with a round thumb at that point, and
 * turns a finger release into a selected fraction. Each change to `progress` redraws the view. The
 * track colors blend between idle and active shades through `activeAnimator`, which moves toward
 * active while PlayerManager reports playback as not paused. The state listener is registered on
 * attach and run at once with the current state, so colors are right before any change arrives,
 * and it is removed on detach. Taps map through the same minX..maxX range used for drawing, so a
 * released point matches where the thumb would stand.
 */
package ru.melvovio.folderplayer.activity.screen_pages.files_explorer.player_control_panel

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator

import ru.melvovio.folderplayer.utils.getters.ColorGetter
import ru.melvovio.folderplayer.utils.managers.audio.PlayerManager
import ru.melvovio.folderplayer.utils.ui.UiUtils
import ru.melvovio.folderplayer.utils.ui.animations.TwoStateAnimator
import ru.melvovio.folderplayer.utils.ui.dpToPx

class PlayerControlPanelProgressView(
        context: Context,
        private val onPercentageScrolledListener: (percentage: Float) -> Unit,
        private val onPercentageSelectedListener: (percentage: Float) -> Unit
) : View(context) {

    companion object {

        private val LINE_COLOR = ColorGetter.FG_TRANSPARENT_50
        private val LINE_COLOR_ACTIVE = ColorGetter.PRIMARY

        private val BG_COLOR = ColorGetter.BG_DARK
        private val BG_COLOR_ACTIVE = ColorGetter.SELECT_DARK

        private val CIRCLE_COLOR = ColorGetter.FG

    }

    /**
     * Thumb radius in pixels; it also sets the measured height in onMeasure.
     */
    private val CIRCLE_R = dpToPx(8).toInt()
    /**
     * Half the track thickness; it also insets the thumb's travel so the thumb center stays over
     * the rounded track ends.
     */
    private val LINE_HEIGHT_DIV_2 = dpToPx(4).toInt()

    private val activeAnimator = TwoStateAnimator().apply {
        time = 150L
        interpolator = LinearInterpolator()
        // Each animation step redraws so the blended colors follow currentValue.
        iterator = {
            invalidate()
        }
    }

    /**
     * Animates the colors toward the active shades while playing and back when paused.
     */
    private val onStateChangedListener: (PlayerManager.State) -> Unit = { state ->
        activeAnimator.addNewTarget(!state.paused, false)
    }

    var progress = 0f
        set(value) {
            // Equal values return early and skip a redraw.
            if (field == value) return
            field = value
            invalidate()
        }

    private val minX: Int
        get() = paddingLeft + LINE_HEIGHT_DIV_2

    private val maxX: Int
        get() = width - paddingRight - LINE_HEIGHT_DIV_2

    /**
     * Expected range 0..1: minX 10, maxX 190 and progress 0.5 give x 100; values outside 0..1
     * place the thumb past the track ends.
     */
    private val progressX: Float
        get() = minX + (maxX - minX) * progress

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2
        val left = paddingLeft
        val width = width - paddingRight - paddingLeft
        val linePath = UiUtils.calcRoundSidesPath(
                x = left,
                y = centerY - LINE_HEIGHT_DIV_2,
                width = width,
                height = 2 * LINE_HEIGHT_DIV_2
        )

        // Truncated to whole pixels so both clip rects meet on the same column.
        val leftProgressEnd = progressX.toInt()

        // Clips to the left of the thumb so the filled color shows only up to the progress point.
        val clipRect1 = Rect(0, 0, leftProgressEnd, height)
        canvas.save()
        canvas.clipRect(clipRect1)
        paint.color = UiUtils.getColorInterTwoColors(LINE_COLOR, LINE_COLOR_ACTIVE, activeAnimator.currentValue)
        canvas.drawPath(linePath, paint)
        canvas.restore()

        // The rest of the same path gets the background color; the two clips share an edge, so
        // there is no gap or overlap.
        val clipRect2 = Rect(leftProgressEnd, 0, getWidth(), height)
        canvas.save()
        canvas.clipRect(clipRect2)
        paint.color = UiUtils.getColorInterTwoColors(BG_COLOR, BG_COLOR_ACTIVE, activeAnimator.currentValue)
        canvas.drawPath(linePath, paint)
        canvas.restore()

        val circleR = CIRCLE_R.toFloat()

        // Drawn last so the thumb sits above both halves of the track.
        paint.color = CIRCLE_COLOR
        canvas.drawCircle(
                leftProgressEnd.toFloat(),
                centerY.toFloat(),
                circleR,
                paint
        )

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        val possibleProgressRange = (maxX - minX).toFloat()
        // If the travel is zero or negative, the view is too narrow for its padding and insets;
        // the division below would be invalid, so the event is consumed with no effect.
        if (possibleProgressRange <= 0f) return true

        // Releases above or below the view are ignored but still consumed.
        if ((y < 0f) || (y > height)) return true

        val action = event.action

        // Only a release selects a position; down and move events are consumed without reporting.
        if (action == MotionEvent.ACTION_UP) {
            // With x 55, minX 10 and range 180 this gives 0.25; x left of minX clamps to 0 and x
            // beyond maxX clamps to 1.
            var percentage = (x - minX) / possibleProgressRange

            if (percentage < 0f) {
                percentage = 0f
            } else if (percentage > 1f) {
                percentage = 1f
            }
            onPercentageSelectedListener.invoke(percentage)
        }

        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Tall enough for the thumb's diameter plus vertical padding.
        val height = CIRCLE_R * 2 + paddingTop + paddingBottom
        setMeasuredDimension(
                UiUtils.getMaxSize(0, widthMeasureSpec),
                UiUtils.getDefaultSize(height, heightMeasureSpec)
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        PlayerManager.addOnStateChangedListener(onStateChangedListener)
        onStateChangedListener.invoke(PlayerManager.state)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        PlayerManager.removeOnStateChangedListener(onStateChangedListener)
    }

}
