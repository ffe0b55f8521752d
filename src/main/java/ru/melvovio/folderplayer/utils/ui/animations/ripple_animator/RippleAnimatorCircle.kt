/*
 * Computes where one ripple circle is, how big it is and how opaque it is at each moment, based on
 * wall-clock time. start records the start time, the centre, the radius and an optional target.
 * Each later read of info works out progress from elapsed time and returns that frame's values. It
 * returns null once the lifetime has passed, which finished also reports. Nothing here drives
 * frames, so the drawing code must poll info.
 */
package ru.melvovio.folderplayer.utils.ui.animations.ripple_animator

import android.graphics.PointF
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator

class RippleAnimatorCircle(

        private val deltaR: Float,

        lifetime: Long,

        private val positionToTargetInterpolator: Interpolator

) {

    companion object {

        private val SIZE_INTERPOLATOR = DecelerateInterpolator()

        private val ALPHA_INTERPOLATOR = AccelerateInterpolator()

    }

    data class Info(
            val pos: PointF,
            val r: Float,
            val alpha: Float,
            val progress: Float
    )

    private val lifetime = lifetime.toDouble()

    /**
     * Zero until start runs, so before the first start finished reads true and info returns null
     * for any lifetime shorter than the current epoch time.
     */
    private var started = 0.0

    private var initialPos = PointF()

    private var targetPos: PointF? = null

    private var initialR = 0f

    val finished: Boolean
        get() = (System.currentTimeMillis() - started) > lifetime

    val info: Info?
        get() {
            val progress = ((System.currentTimeMillis() - started) / lifetime).toFloat()
            if (progress > 1f) {
                return null
            }
            // The radius grows fast and then settles: with initialR 10, deltaR 40 and progress
            // 0.5, the decelerating curve gives 0.75, so r is 40.
            val r = initialR + SIZE_INTERPOLATOR.getInterpolation(progress) * deltaR
            val posProgress = positionToTargetInterpolator.getInterpolation(progress)
            // Without a target the circle stays at initialPos; with one it moves along the
            // straight line at the pace of the supplied interpolator.
            val pos = targetPos?.let {
                PointF(
                        initialPos.x + (it.x - initialPos.x) * posProgress,
                        initialPos.y + (it.y - initialPos.y) * posProgress
                )
            } ?: initialPos
            // Alpha falls from 1 to 0, dropping fastest early: progress 0.5 gives 0.25.
            val alpha = ALPHA_INTERPOLATOR.getInterpolation(1f - progress)
            return Info(pos, r, alpha, progress)
        }

    fun start(initialPos: PointF, initialR: Float, targetPos: PointF?) {
        this.started = System.currentTimeMillis().toDouble()
        this.initialPos = initialPos
        this.targetPos = targetPos
        this.initialR = initialR
    }

}
