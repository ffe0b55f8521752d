/*
 * Moves from the shown value to the newest requested one and reports progress to the iterator
 * callback as old value, current value and factor, timed by Animator. A request that arrives
 * during an animation only replaces nextData. When the animation ends, the scroller starts another
 * transition to the latest value, so values in between are skipped. All state changes hold this
 * object's monitor.
 */
package ru.melvovio.folderplayer.utils

import android.view.animation.Interpolator
import ru.melvovio.folderplayer.utils.ui.animations.Animator

class DataScroller<T>(
        private val iterator: (oldData: T?, currentData: T?, factor: Float) -> Unit,
        private val scrollTime: Long = 200L,
        private val scrollInterpolator: Interpolator
) {

    var currentData: T? = null
        private set
    private var nextData: T? = null
    private var oldData: T? = null
    var animating = false
        private set
    private var animateToNext = true

    fun setNewData(data: T?, animate: Boolean = true) {
        synchronized(this@DataScroller) {
            animateToNext = animate
            nextData = data
            startAnimationIfNeed()
        }
    }

    private fun startAnimationIfNeed(): Unit = synchronized(this@DataScroller) {
        // If A is animating and B then C are set, B is never shown, and the next run goes from A
        // to C. A value equal to the current one does nothing.
        if (animating || nextData == currentData) {
            return@synchronized
        }
        oldData = currentData
        currentData = nextData
        if (animateToNext) {
            animating = true
            Animator.doAnimation(scrollTime, { factor ->
                iterator(oldData, currentData, factor)
            }, scrollInterpolator) {
                synchronized(this@DataScroller) {
                    animating = false
                    startAnimationIfNeed()
                }
            }
        } else {
            // Without animation, the jump is reported once at factor 1 and animating stays false.
            iterator(oldData, currentData, 1f)
        }
    }

}
