/*
 * Runs time-based animations off a shared tick. doAnimation stores each request in a concurrent
 * set and subscribes the step callback to AnimatorsMetronome, and on each tick doAnimationsStep
 * feeds every animation its interpolated progress. A finished animation is removed, receives 1f
 * and then its end listener. Once the set is empty, the step callback is unsubscribed.
 */
package ru.melvovio.folderplayer.utils.ui.animations

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import java.util.concurrent.CopyOnWriteArraySet
import ru.melvovio.folderplayer.utils.managers.Logger

object Animator {

    private val TAG = "Animator"

    private val DEBUG_LOG = false
    private val DEBUG_LOG_LENGTH = 30

    /**
     * The copy-on-write set lets doAnimationsStep iterate over a snapshot while steps remove
     * finished animations.
     */
    private val animations = CopyOnWriteArraySet<Animation>()

    /**
     * Kept in one field so the same function instance is passed to both addListener and
     * removeListener.
     */
    private val animationStep: () -> Unit = { doAnimationsStep() }

    fun doAnimation(duration: Long,
                    iterator: (Float) -> Unit,
                    interpolator: Interpolator = LinearInterpolator(),
                    endListener: (() -> Unit)? = null) {
        // When animations are disabled or the duration is zero or negative, this jumps straight to
        // the final value and ends synchronously.
        if (!AnimationManager.canUse(AnimationManager.Type.SIMPLE) || duration <= 0) {
            iterator(1f)
            endListener?.invoke()
            return
        }

        val currentTime = System.currentTimeMillis()

        val animation = Animation(
                duration = duration.toFloat(),
                start = currentTime,
                end = currentTime + duration,
                iterator = iterator,
                interpolator = interpolator,
                endListener = endListener
        )

        addAnimation(animation)
    }

    fun doAnimationsStep() {
        val now = System.currentTimeMillis()
        animations.forEach { doAnimationStep(it, now) }
    }

    private fun doAnimationStep(animation: Animation, now: Long) {
        if (animation.end <= now) {
            removeAnimation(animation)
            animation.iterator(1f)
            animation.endListener?.invoke()
            return
        }

        // Fraction of elapsed time: start 1000, duration 200 and now 1050 give 0.25 before
        // interpolation.
        val x = (now - animation.start) / animation.duration
        val value = animation.interpolator.getInterpolation(x)
        animation.iterator(value)

        printDebugLog(x)
    }

    private fun addAnimation(animation: Animation) {
        // The lock keeps each set change paired with its metronome subscription change against a
        // concurrent add or removal.
        synchronized(this) {
            animations.add(animation)
            if (!animations.isEmpty()) AnimatorsMetronome.addListener(animationStep)
        }
    }

    private fun removeAnimation(animation: Animation) {
        synchronized(this) {
            animations.remove(animation)
            if (animations.isEmpty()) AnimatorsMetronome.removeListener(animationStep)
        }
    }

    /**
     * Draws a marker indented by progress, so 0.5 gives 15 spaces and then #.
     */
    private fun printDebugLog(percentage: Float) {
        if (!DEBUG_LOG) return
        val i = (DEBUG_LOG_LENGTH * percentage).toInt()
        val s = CharArray(i) { ' ' }.let(::String)
        Logger.d(TAG, "$s#")
    }

    private data class Animation(val duration: Float,
                                 val start: Long,
                                 val end: Long,
                                 val iterator: (Float) -> Unit,
                                 val interpolator: Interpolator,
                                 val endListener: (() -> Unit)?
    )

}
