/*
 * Stacks a foreground view at full size, a dimming shadow over it, and a ViewsSwitcher pinned to
 * the bottom edge that shows the current panel. showBottomView runs the previous panel's hide
 * callback, turns the shadow on, stores the new panel's back handler and hide callback, and
 * switches the panel in. hideBottomView runs the callback, clears both stored lambdas and switches
 * to no view. handleGoBack lets the panel's own handler consume the back press first, then closes
 * the panel; tapping the shadow also goes through it.
 */
package ru.melvovio.folderplayer.activity.view.bottom_animator

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import ru.melvovio.folderplayer.activity.view.views_switcher.ViewsSwitcher
import ru.melvovio.folderplayer.activity.view.views_switcher.layout_manager.ViewMeasuredHeightViewsSwitcherLayoutManager
import ru.melvovio.folderplayer.utils.ui.ScreenManager
import ru.melvovio.folderplayer.utils.ui.UiUtils

@SuppressLint("ViewConstructor")
class BottomAnimator(
        private val fgView: View
): ViewGroup(fgView.context) {

    /**
     * Half the screen height in pixels, used as the AT_MOST limit when measuring the bottom panel.
     */
    private val MAX_BOTTOM_VIEW_HEIGHT = ScreenManager.sizePx.y / 2

    private val viewsSwitcher = ViewsSwitcher(context).apply {
        layoutManager = ViewMeasuredHeightViewsSwitcherLayoutManager()
    }

    /**
     * When this returns true the panel has consumed the back press itself and stays open.
     */
    private var currentGoBackHandler: (() -> Boolean)? = null

    private val shadowView = BottomAnimatorShadowView(context) { handleGoBack() }

    private var currentHideCallback: (() -> Unit)? = null

    /**
     * Adding order sets drawing order, so the shadow covers fgView and the panel draws above the
     * shadow.
     */
    init {
        addView(fgView)
        addView(shadowView)
        addView(viewsSwitcher)
    }

    fun showBottomView(view: BottomAnimatorView) {
        // Notifies the outgoing panel before it is replaced, so swapping panels still runs the
        // first one's callback.
        currentHideCallback?.invoke()
        shadowView.active = true
        currentGoBackHandler = view.goBackHandler
        currentHideCallback = view.onHideCallback
        // A first panel enters from the bottom, and one that replaces a shown panel enters from
        // the right.
        val side = if (viewsSwitcher.currentView == null)
            ViewsSwitcher.Side.BOTTOM
        else
            ViewsSwitcher.Side.RIGHT
        viewsSwitcher.showView(view.view, side)
    }

    fun hideBottomView() {
        // The stored lambdas are nulled after this call so a later hide or show cannot run them
        // twice.
        currentHideCallback?.invoke()
        shadowView.active = false
        currentHideCallback = null
        currentGoBackHandler = null
        viewsSwitcher.showView(null, ViewsSwitcher.Side.TOP)
    }

    fun handleGoBack(): Boolean {
        // A missing handler gives null, not true, so control falls through to closing the panel.
        if (currentGoBackHandler?.invoke() == true) return true
        if (viewsSwitcher.currentView != null) {
            hideBottomView()
            return true
        }
        return false
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val w = width
        val h = height
        // The switcher's height is already capped by onMeasure; with h = 2000 and a 600 px panel
        // it is laid out from 1400 to 2000.
        val bottomViewHeight = viewsSwitcher.measuredHeight
        fgView.layout(0, 0, w, h)
        shadowView.layout(0, 0, w, h)
        viewsSwitcher.layout(0, h - bottomViewHeight, w, h)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = UiUtils.getMaxSize(0, widthMeasureSpec)
        val h = UiUtils.getMaxSize(0, heightMeasureSpec)
        viewsSwitcher.measure(
                MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(MAX_BOTTOM_VIEW_HEIGHT, MeasureSpec.AT_MOST)
        )
        shadowView.measure(
                MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
        )
        fgView.measure(
                MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
        )
        setMeasuredDimension(w, h)
    }

}
