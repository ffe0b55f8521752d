/*
 * Wraps one child view in a ViewGroup whose height follows a TwoStateAnimator. collapse, expand
 * and switch only hand targets to the animator. Each animator step requests layout, then onMeasure
 * scales the height by the animator's current value, and onLayout places the child centered
 * against that height.
 */
package ru.melvovio.folderplayer.activity.view.collapsible_view

import android.support.v4.view.animation.FastOutSlowInInterpolator
import android.view.View
import android.view.ViewGroup
import ru.melvovio.folderplayer.utils.ui.animations.TwoStateAnimator

open class CollapsibleView(
        private val content: View,
        initExpanded: Boolean = false,
        private val maxContentHeight: Int? = null
) : ViewGroup(content.context) {

    /**
     * The animation runs for 200 ms. The iterator runs on each step and only calls requestLayout,
     * which is what makes the height change show on screen.
     */
    private val collapsingAnimator = TwoStateAnimator(initWithPositive = initExpanded).apply {
        time = 200L
        iterator = { requestLayout() }
        interpolator = FastOutSlowInInterpolator()
    }

    init {
        addView(content)
    }

    /**
     * With animate set to false, the target is applied at once instead of over the animation time.
     */
    fun collapse(animate: Boolean = true) {
        collapsingAnimator.addNewTarget(
                newTargetIsPositive = false,
                newTargetIsImmediately = !animate
        )
    }

    fun expand(animate: Boolean = true) {
        collapsingAnimator.addNewTarget(
                newTargetIsPositive = true,
                newTargetIsImmediately = !animate
        )
    }

    /**
     * Toggling is left to the animator's animateOrSwitch.
     */
    fun switch(animate: Boolean = true) {
        collapsingAnimator.animateOrSwitch(animate = animate)
    }

    override fun onLayout(
            changed: Boolean,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int
    ) {
        val height = height
        val width = width
        // Content stays vertically centered, so collapsing clips it from both edges
        val paddingTops = (content.measuredHeight - height) / 2
        // For example, content measured at 400 with a current height of 100 gives 150, so the
        // child spans -150 to 250 and only its middle 100 pixels show.
        content.layout(0, -paddingTops, width, height + paddingTops)
    }

    override fun onMeasure(
            widthMeasureSpec: Int,
            heightMeasureSpec: Int
    ) {
        when (MeasureSpec.getMode(heightMeasureSpec)) {
            // Only this mode scales the height by the animator's value, and maxContentHeight
            // becomes an AT_MOST cap. With a cap of 480, content that wants 800 measures 480, and
            // a current value of 0.5 then gives a height of 240.
            MeasureSpec.UNSPECIFIED -> {
                val heightSpec = maxContentHeight?.let { MeasureSpec.makeMeasureSpec(it, MeasureSpec.AT_MOST) }
                        ?: heightMeasureSpec
                content.measure(widthMeasureSpec, heightSpec)
                setMeasuredDimension(content.measuredWidth, (content.measuredHeight * collapsingAnimator.currentValue).toInt())
            }
            // This branch and the EXACTLY branch do not apply the animator's value. Here the
            // child's height is only clamped to maxContentHeight when one is set.
            MeasureSpec.AT_MOST -> {
                content.measure(widthMeasureSpec, heightMeasureSpec)
                val height = maxContentHeight?.let{
                    Math.min(content.measuredHeight, maxContentHeight)
                } ?: content.measuredHeight
                setMeasuredDimension(content.measuredWidth, height)
            }
            MeasureSpec.EXACTLY -> {
                content.measure(widthMeasureSpec, heightMeasureSpec)
                setMeasuredDimension(content.measuredWidth, content.measuredHeight)
            }
        }
    }

}
