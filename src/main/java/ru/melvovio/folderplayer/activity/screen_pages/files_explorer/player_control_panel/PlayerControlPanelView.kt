/*
 * Wraps PlayerControlPanelInnerView in a container whose height slides between nothing and the
 * inner view's full height, depending on whether PlayerManager has a current item.
 * `visibilityAnimator` holds the fraction shown, and each animation step requests layout so
 * onMeasure recomputes the height. The inner view keeps its full size and position, so the
 * shrinking container crops it from the bottom. The state listener follows the same attach,
 * immediate sync and detach order as the progress view.
 */
package ru.melvovio.folderplayer.activity.screen_pages.files_explorer.player_control_panel

import android.content.Context
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import ru.melvovio.folderplayer.utils.managers.audio.PlayerManager
import ru.melvovio.folderplayer.utils.ui.UiUtils
import ru.melvovio.folderplayer.utils.ui.animations.TwoStateAnimator

class PlayerControlPanelView(
        context: Context
) : ViewGroup(context) {

    /**
     * False until the first measure. State updates that arrive before then pass true as
     * addNewTarget's second argument, and every later update passes false.
     */
    private var initialized = false

    private val innerView = PlayerControlPanelInnerView(context)

    private val visibilityAnimator = TwoStateAnimator().apply {
        iterator = { requestLayout() }
        interpolatorPositive = DecelerateInterpolator()
        interpolatorNegative = AccelerateInterpolator()
    }

    private val onStateChangedListener: (PlayerManager.State) -> Unit = { state ->
        visibilityAnimator.addNewTarget(state.currentItem != null, !initialized)
    }

    init {
        addView(innerView)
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

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Placed below ELEMENTS_SEPARATION and always given its full measured height, whatever the
        // animation value.
        innerView.layout(
                0, UiUtils.ELEMENTS_SEPARATION,
                innerView.measuredWidth, innerView.measuredHeight + UiUtils.ELEMENTS_SEPARATION
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        initialized = true
        innerView.measure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
                innerView.measuredWidth,
                (innerView.measuredHeight * visibilityAnimator.currentValue).toInt() + UiUtils.ELEMENTS_SEPARATION
        )
    }

}
