/*
 * Moves a fractional position, current, toward an integer target state and reports each value to
 * stepListener. addTarget clamps and stores the target, then startAnimation either jumps there or
 * subscribes onTimerStep to AnimatorsMetronome. Each tick interpolates linearly from the start
 * position. On arrival or a target change, the step is unsubscribed and startAnimation runs again,
 * ending once current is within 0.01 of target.
 */
package ru.melvovio.folderplayer.utils.ui.animations

class StatesAnimator(private val statesCount: Int,
                     private val stepListener: (Float) -> Unit,
                     private val neighboringStatesAnimationTime: Long =
                             NEIGHBORING_STATES_DEFAULT_ANIMATION_TIME) {

    companion object {

        private val COMPARISON_SENSITIVITY = 0.01f
        val NEIGHBORING_STATES_DEFAULT_ANIMATION_TIME = 100L

    }

    var target = 0
        private set

    var current = 0.0
        /**
         * Every assignment, including the instant jump when not animating, is reported to
         * stepListener.
         */
        private set(value) {
            field = value
            stepListener(value.toFloat())
        }

    private val animationStep: () -> Unit = { onTimerStep() }

    private var from = 0.0
    private var startTime = 0.0
    private var endTime = 0.0
    private var animationTarget = 0
    private var animateToTarget = false

    private var animating = false

    init {
        if (statesCount < 1) throw IllegalArgumentException("States count ($statesCount) < 1")
    }

    fun addTarget(state: Int, animate: Boolean) {
        // Clamps to 0 through statesCount-1, so with 3 states a request of 5 becomes 2.
        target = if (state < 0) 0 else
            if (state >= statesCount) statesCount - 1 else
                state
        animateToTarget = animate && AnimationManager.canUse(AnimationManager.Type.SIMPLE)
        startAnimation()
    }

    fun startAnimation() {
        synchronized(this) {
            if (animating) return
            animating = true
        }
        animationTarget = target
        if (!animateToTarget) current = target.toDouble()
        if (currentIsTarget()) {
            animating = false
            return
        }
        doAnimation(current)
    }

    fun doAnimation(from: Double) {
        this.from = from
        startTime = System.currentTimeMillis().toDouble()
        // Duration scales with distance: going from 0.5 to state 3 at 100 ms per state gives 250
        // ms.
        endTime = startTime + Math.abs(from - target) * neighboringStatesAnimationTime
        AnimatorsMetronome.addListener(animationStep)
    }

    private fun onTimerStep() {
        // A target changed mid-animation stops this run and restarts from the current position
        // toward the new target.
        if (animationTarget != target) {
            doNextAnimation()
            return
        }
        val x = (System.currentTimeMillis() - startTime) / (endTime - startTime)
        val endReached = x >= 1.0
        current = if (endReached) target.toDouble() else from + (target - from) * x
        if (endReached) doNextAnimation()
    }

    private fun doNextAnimation() {
        animating = false
        AnimatorsMetronome.removeListener(animationStep)
        startAnimation()
    }

    fun currentIsTarget() = Math.abs(current - target) < COMPARISON_SENSITIVITY

}
