/*
 * Drives one value toward one of two states, either by animating it over a set time with an
 * interpolator or by jumping straight to it, and reports each value to iterator. Every public call
 * goes through addNewTarget, which records the target and whether to jump, then asks
 * startAnimationIfNeed to run. The animating flag keeps only one run going at a time. When a run's
 * trailing block runs, it re-checks the target, so a request made mid-run chains into a follow-up
 * run.
 */
package ru.melvovio.folderplayer.utils.ui.animations

import android.support.v4.view.animation.FastOutSlowInInterpolator
import android.view.animation.Interpolator

class TwoStateAnimator(
        initWithPositive: Boolean = false
) {

    private val DEFAULT_ANIMATION_TIME_POSITIVE = 200L
    private val DEFAULT_ANIMATION_TIME_NEGATIVE = 200L

    var interpolatorPositive: Interpolator = FastOutSlowInInterpolator()
    var interpolatorNegative: Interpolator = FastOutSlowInInterpolator()
    var timePositive = DEFAULT_ANIMATION_TIME_POSITIVE
    var timeNegative = DEFAULT_ANIMATION_TIME_NEGATIVE
    var iterator: ((Float) -> Unit)? = null

    private var targetPositionIsPositive = initWithPositive
    private var currentPositionIsPositive = initWithPositive
    private var targetIsImmediately = false
    var animating = false
        private set

    var currentValue = 0f
        private set

    /**
     * Reading returns only the positive duration; writing sets both directions.
     */
    var time: Long
        get() = timePositive
        set(value) {
            timePositive = value
            timeNegative = value
        }

    /**
     * Like time: reading gives the positive interpolator, writing replaces both.
     */
    var interpolator: Interpolator
        get() = interpolatorPositive
        set(value) {
            interpolatorPositive = value
            interpolatorNegative = value
        }

    val targetIsPositive: Boolean
        get() = targetPositionIsPositive

    fun animateToPositive(
    ) = addNewTarget(true, false)

    fun animateToNegative(
    ) = addNewTarget(false, false)

    fun switchToPositive(
    ) = addNewTarget(true, true)

    fun switchToNegative(
    ) = addNewTarget(false, true)

    /**
     * Heads for the opposite of the current target, not of currentValue; animate false means jump.
     */
    fun animateOrSwitch(
            animate: Boolean
    ) = addNewTarget(!targetPositionIsPositive, !animate)

    fun animate(
    ) = animateOrSwitch(true)

    fun switch(
    ) = animateOrSwitch(false)

    fun animateTo(
            positive: Boolean
    ) = addNewTarget(positive, false)

    fun switchTo(
            positive: Boolean
    ) = addNewTarget(positive, true)

    fun addNewTarget(
            newTargetIsPositive: Boolean,
            newTargetIsImmediately: Boolean = false
    ) {
        synchronized(targetPositionIsPositive) {
            // A repeated request for the same target is ignored, so it neither restarts a run nor
            // changes the jump flag.
            if (targetPositionIsPositive == newTargetIsPositive) return
            targetPositionIsPositive = newTargetIsPositive
            targetIsImmediately = newTargetIsImmediately
        }
        startAnimationIfNeed()
    }

    private fun startAnimationIfNeed() {
        // The flag is claimed first, so a call made while a run is active returns and leaves the
        // new target for that run's trailing block.
        synchronized(animating) {
            if (animating) return
            animating = true
        }
        synchronized(targetPositionIsPositive) {
            if (targetPositionIsPositive == currentPositionIsPositive) {
                animating = false
                return
            }
            // The position is set to the target before the run starts, so it holds the state being
            // moved toward.
            currentPositionIsPositive = targetPositionIsPositive
        }
        if (targetIsImmediately) {
            // A jump emits only the end value, 1f or 0f, with no intermediate steps.
            callIterator(if (currentPositionIsPositive) 1f else 0f)
            animating = false
            return
        }
        if (targetPositionIsPositive) startPositiveAnimation()
        else startNegativeAnimation()
    }

    /**
     * The trailing block clears animating and calls startAnimationIfNeed again, so a target set
     * during this run is picked up.
     */
    private fun startPositiveAnimation() = Animator.doAnimation(
            timePositive,
            this::callIterator,
            interpolatorPositive
    ) {
        animating = false
        startAnimationIfNeed()
    }

    private fun startNegativeAnimation() = Animator.doAnimation(
            timeNegative,
            { value -> callIterator(1 - value) },
            interpolatorNegative
    ) {
        animating = false
        startAnimationIfNeed()
    }

    private fun callIterator(value: Float) {
        // currentValue is kept even when no iterator is set.
        this.currentValue = value
        iterator?.invoke(value)
    }

}
