/*
 * Tracks touch-driven ripple state for a view: a finger circle that grows while pressed, a fixed
 * pool of released circles, and a background fade level, and it asks the owner to redraw through
 * onNeedRefresh. onTouchEvent sends down and move actions to their handlers and every other action
 * to onUp. A down records the time and position and moves pressAnimator to state 1. A release
 * turns the finger circle into a pooled circle and moves pressAnimator back to 0. While any pooled
 * circle is unfinished, the class listens to AnimatorsMetronome and refreshes on each tick.
 * drawCircles hands every visible circle to a drawer supplied by the caller.
 */
package ru.melvovio.folderplayer.utils.ui.animations.ripple_animator

import android.content.Context
import android.graphics.PointF
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import java.lang.System.currentTimeMillis
import ru.melvovio.folderplayer.utils.getters.SizeGetter
import ru.melvovio.folderplayer.utils.ui.animations.AnimatorsMetronome
import ru.melvovio.folderplayer.utils.ui.animations.StatesAnimator

class RippleAnimator(

        private val context: Context,
        private val onNeedRefresh: () -> Unit,

        private val fingerCircleRadius: SizeGetter = SizeGetter(40),
        private val circleDeltaRadius: SizeGetter = SizeGetter(100),

        positionToTargetInterpolator: Interpolator = DEFAULT_POSITION_TO_TARGET_INTERPOLATOR,

        private val maxBgPercentage: Float = DEFAULT_MAX_BG_PERCENTAGE

) {

    companion object {

        /**
         * The pool is fixed, so when all 30 circles are unfinished a release adds no new circle.
         */
        private val MAX_CIRCLES_COUNT = 30
        private val CIRCLE_LIFETIME = 500L

        /**
         * In milliseconds, this sets both the press animation's step time and how long the finger
         * circle takes to reach full radius.
         */
        private val PRESS_TIME = 200.0

        private val DEFAULT_MAX_BG_PERCENTAGE = 0.65f

        private val DEFAULT_POSITION_TO_TARGET_INTERPOLATOR =
                DecelerateInterpolator()

    }

    private val pressAnimator = StatesAnimator(
            statesCount = 2,
            neighboringStatesAnimationTime = PRESS_TIME.toLong(),
            stepListener = { value ->
                bgPercentage = value * maxBgPercentage
                onNeedRefresh()
            }
    )

    private val circles = (0 until MAX_CIRCLES_COUNT)
            .map {
                // The radius is resolved from context once here, when the pool is built.
                RippleAnimatorCircle(
                        circleDeltaRadius.get(context).toFloat(),
                        CIRCLE_LIFETIME,
                        positionToTargetInterpolator
                )
            }

    var bgPercentage = 0f
        private set

    val pressedPercentage: Float
        get() = pressAnimator.current.toFloat()

    private var fingerCirclePos: PointF? = null
    private var downTime: Double? = null

    /**
     * Kept in a field so that adding and removing the listener use the same object.
     */
    private val metronomeTicListener = this::callOnNeedRefresh

    fun onTouchEvent(
            event: MotionEvent,
            upTarget: PointF? = null
    ) = when (event.action) {
        ACTION_DOWN -> onDown(event.x, event.y)
        ACTION_MOVE -> onMove(event.x, event.y)
        else -> onUp(upTarget)
    }

    private fun onDown(
            x: Float,
            y: Float
    ) {
        downTime = currentTimeMillis().toDouble()
        fingerCirclePos = PointF(x, y)
        pressAnimator.addTarget(1, true)
    }

    private fun onMove(
            x: Float,
            y: Float
    ) {
        fingerCirclePos = PointF(x, y)
        onNeedRefresh()
    }

    private fun onUp(
            upTarget: PointF?
    ) {
        // The radius is read before downTime is cleared, because getFingerCircleR returns 0 once
        // downTime is null.
        val fingerCircleR = getFingerCircleR()
        downTime = null
        // A release with no recorded finger position returns here, so no circle is added.
        val fingerCirclePos = this.fingerCirclePos ?: return
        this.fingerCirclePos = null
        addCircle(fingerCirclePos, fingerCircleR, upTarget)
        pressAnimator.addTarget(0, true)
    }

    private fun addCircle(
            initialPos: PointF,
            initialR: Float,
            upTarget: PointF?
    ) {
        // The first finished circle is reused. Starting one registers the metronome listener so
        // that ticks drive redraws.
        circles.forEach { circle ->
            if (circle.finished) {
                circle.start(initialPos, initialR, upTarget)
                AnimatorsMetronome.addListener(metronomeTicListener)
                return
            }
        }
    }

    private fun callOnNeedRefresh() {
        // Stop listening to the metronome once every circle has finished
        circles.firstOrNull { !it.finished } ?: AnimatorsMetronome.removeListener(metronomeTicListener)
        onNeedRefresh()
    }

    fun drawCircles(
            drawer: (pos: PointF, r: Float, alpha: Float, progress: Float) -> Unit
    ) {
        // Only circles whose info is not null are drawn. The finger circle is drawn last, with
        // alpha 1 and progress 0.
        circles.forEach { it.info?.apply { drawer(pos, r, alpha, progress) } }
        fingerCirclePos?.apply {
            val r = getFingerCircleR()
            drawer(this, r, 1f, 0f)
        }
    }

    private fun getFingerCircleR(): Float {
        val downTime = this.downTime
        return if (downTime == null) 0f
        else {
            // For example, 100 ms after the down gives a scale of 0.5, so the radius is half of
            // fingerCircleRadius. From 200 ms on, the scale is capped at 1.
            val scale = (currentTimeMillis() - downTime) / PRESS_TIME
            (if (scale > 1) 1f else scale.toFloat()) * fingerCircleRadius.get(context).toFloat()
        }
    }

}
