/*
 * Shows one child view at a time and slides or cross-fades between the outgoing and incoming child
 * as a shared offset runs from 0 to 1. A call to showView or hideView stores a single pending
 * request. That request starts only once the offset is back at 1, so it does not interrupt a
 * running transition. Measuring asks the layout manager for each child's rect, and layout then
 * positions both children from the offset, scrollFactor and entry side. When a transition ends,
 * the outgoing child is removed and any newer pending request starts next.
 */
package ru.melvovio.folderplayer.activity.view.views_switcher

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.support.v4.view.animation.FastOutSlowInInterpolator
import android.view.View
import android.view.ViewGroup
import ru.melvovio.folderplayer.activity.view.views_switcher.layout_manager.SimpleViewsSwitcherLayoutManager
import ru.melvovio.folderplayer.activity.view.views_switcher.layout_manager.ViewsSwitcherLayoutManager
import ru.melvovio.folderplayer.utils.ui.UiUtils
import ru.melvovio.folderplayer.utils.ui.animations.Animator

open class ViewsSwitcher(context: Context) : ViewGroup(context) {

    companion object {

        private val DEFAULT_ANIMATION_TIME = 300L

        private val INTERPOLATOR = FastOutSlowInInterpolator()

    }

    enum class Side { LEFT, TOP, RIGHT, BOTTOM }

    /**
     * viewRect stays null until the next measure pass fills it from the layout manager; until then
     * the view is neither measured nor laid out.
     */
    protected data class SwitchingData(
            val fromSide: ViewsSwitcher.Side,
            val view: View?,
            val animate: Boolean,
            var viewRect: Rect?
    )

    var layoutManager: ViewsSwitcherLayoutManager = SimpleViewsSwitcherLayoutManager()

    var animationTime: Long = ViewsSwitcher.DEFAULT_ANIMATION_TIME

    /**
     * The incoming side of a transition, and the sole shown view once it ends.
     */
    protected var currentSwitchingData: SwitchingData? = null

    val currentView: View?
        get() = this.currentSwitchingData?.view

    val lastView: View?
        get() = this.lastSwitchingData?.view

    /**
     * While true, onLayout does nothing; each change requests a layout, so one pass follows once
     * the swap of switching data is finished.
     */
    private var updating: Boolean = false
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * Scales how far views travel. At 1 or more both views stay opaque; below 1 they also
     * cross-fade with the offset.
     */
    var scrollFactor: Float = 1f

    /**
     * Transition progress, 0 at the start and 1 when idle. It starts at 1, so the first request is
     * not held back.
     */
    protected var offset: Float = 1f
        set(value) {
            field = value
            this.onSwitchingOffsetChanged(value)
        }

    protected open fun onSwitchingOffsetChanged(offset: Float) {
        requestLayout()
    }

    var animating: Boolean = false
        private set

    var initialized: Boolean = false
        private set

    /**
     * The outgoing view; it stays attached until its transition ends.
     */
    private var lastSwitchingData: SwitchingData? = null
    /**
     * Holds at most one pending request; a newer showView call overwrites one that has not
     * started.
     */
    private var nextSwitchingData: SwitchingData? = null

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        if (this.updating) {
            return
        }

        val currentSwitchingData = this.currentSwitchingData ?: return
        val fromSide = currentSwitchingData.fromSide

        val horizontal = fromSide == ViewsSwitcher.Side.LEFT || fromSide == ViewsSwitcher.Side.RIGHT
        val fullDimen = if (horizontal) this.width else this.height

        // The shift both views share. With fromSide LEFT, width 400, scrollFactor 1 and offset
        // 0.5, dx is 200, so the incoming view sits at -400+200 = -200 and the outgoing view at
        // 200.
        var dx: Int = (this.offset * fullDimen * this.scrollFactor).toInt()
        if (fromSide == ViewsSwitcher.Side.BOTTOM || fromSide == ViewsSwitcher.Side.RIGHT) {
            dx = -dx
        }
        var dy: Int = 0
        if (!horizontal) {
            dy = dx
            dx = 0
        }

        // The incoming view starts a full scaled width or height outside on its entry side, and dx
        // brings it back to 0 at offset 1.
        val currentViewPrevX: Int = if (!horizontal) 0 else
            ((if (fromSide == ViewsSwitcher.Side.LEFT) -this.width else this.width) * this.scrollFactor).toInt()
        val currentViewPrevY: Int = if (horizontal) 0 else
            ((if (fromSide == ViewsSwitcher.Side.TOP) -this.height else this.height) * this.scrollFactor).toInt()
        val currentViewAlpha: Float = if (this.scrollFactor >= 1) 1f else this.offset

        this.layoutView(
                currentSwitchingData,
                currentViewPrevX,
                currentViewPrevY,
                dx,
                dy,
                currentViewAlpha
        )

        // The outgoing view fades out exactly as the incoming one fades in, so the two alphas
        // always sum to 1.
        val lastViewAlpha: Float = if (this.scrollFactor >= 1) 1f else 1f - this.offset
        this.lastSwitchingData?.let {
            this.layoutView(
                    it,
                    0,
                    0,
                    dx,
                    dy,
                    lastViewAlpha
            )
        }
    }

    private fun layoutView(
            switchingData: SwitchingData,
            startX: Int,
            startY: Int,
            offsetX: Int,
            offsetY: Int,
            alpha: Float
    ) {

        val view = switchingData.view ?: return
        val viewRect = switchingData.viewRect ?: return

        val indentLeft = this.paddingLeft
        val indentTop = this.paddingTop

        // Padding is added here because viewRect is relative to the content area, not to this
        // view.
        val dx = startX + offsetX + indentLeft
        val dy = startY + offsetY + indentTop

        view.alpha = alpha
        view.layout(viewRect.left + dx, viewRect.top + dy, viewRect.right + dx, viewRect.bottom + dy)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Marks the first measure; later showView calls animate by default only after this.
        this.initialized = true

        val width = UiUtils.getMaxSize(0, widthMeasureSpec)
        val height = UiUtils.getDefaultSize(0, heightMeasureSpec)

        val usedWidth = width - this.paddingLeft - this.paddingRight
        val usedHeight = height - this.paddingTop - this.paddingBottom

        // Measuring also refreshes both views' rects, which layoutView needs.
        val minViewSize = this.measureSwitchingData(this.lastSwitchingData, usedWidth, usedHeight)
        val maxViewSize = this.measureSwitchingData(this.currentSwitchingData, usedWidth, usedHeight)

        // The size blends from the outgoing to the incoming view's size. For heights 100 and 300
        // at offset 0.25, the result is 100 + 200*0.25 = 150.
        val realWidth = minViewSize.x + ((maxViewSize.x - minViewSize.x) * this.offset).toInt()
        val realHeight = minViewSize.y + ((maxViewSize.y - minViewSize.y) * this.offset).toInt()

        this.setMeasuredDimension(
                Math.max(width, realWidth),
                Math.max(height, realHeight)
        )
    }

    /**
     * Returns (0,0) for null data, a null view or a missing rect; otherwise it measures the view
     * at exactly its rect's size.
     */
    private fun measureSwitchingData(
            switchingData: SwitchingData?,
            width: Int,
            height: Int
    ): Point {
        this.updateViewRect(switchingData, width, height)
        return if (switchingData == null) {
            Point()
        } else {
            switchingData.view?.let { view ->
                val viewRect = switchingData.viewRect
                if (viewRect == null) Point() else {
                    view.measure(
                            MeasureSpec.makeMeasureSpec(viewRect.width(), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(viewRect.height(), MeasureSpec.EXACTLY)
                    )
                    Point(viewRect.width(), viewRect.height())
                }
            } ?: Point()
        }
    }

    fun hideView(
            toSide: ViewsSwitcher.Side = ViewsSwitcher.Side.BOTTOM,
            animate: Boolean = true
    ) {
        // Leaving toward a side means the empty state enters from the opposite side.
        val fromSide = when (toSide) {
            ViewsSwitcher.Side.LEFT -> ViewsSwitcher.Side.RIGHT
            ViewsSwitcher.Side.TOP -> ViewsSwitcher.Side.BOTTOM
            ViewsSwitcher.Side.RIGHT -> ViewsSwitcher.Side.LEFT
            ViewsSwitcher.Side.BOTTOM -> ViewsSwitcher.Side.TOP
        }
        this.showView(null, fromSide, animate)
    }

    fun showView(
            view: View?,
            fromSide: ViewsSwitcher.Side = ViewsSwitcher.Side.BOTTOM,
            animate: Boolean = this.initialized
    ) {
        // Asking again for the current view, or for null while nothing is shown, is ignored. A
        // pending request is then kept.
        if (view == this.currentSwitchingData?.view) {
            return
        }
        this.nextSwitchingData = ViewsSwitcher.SwitchingData(
                fromSide,
                view,
                animate,
                null
        )
        this.checkAndTryShowNext()
    }

    private fun updateViewRect(switchingData: SwitchingData?, width: Int, height: Int) {
        switchingData ?: return
        val view = switchingData.view ?: return
        switchingData.viewRect = this.layoutManager.layoutView(view, width, height)
    }

    /**
     * Returns false while a transition runs; the end of that transition calls this again and picks
     * up the pending request.
     */
    private fun checkAndTryShowNext(): Boolean {
        if (this.offset < 1) {
            return false
        }
        this.tryShowNext()
        return true
    }

    private fun tryShowNext() {
        // Takes and clears the pending request under this object's lock; with none left, only
        // onAnimationFinished runs.
        val next = synchronized(this) {
            (this.nextSwitchingData ?: run {
                this.onAnimationFinished()
                return
            }).also { this@ViewsSwitcher.nextSwitchingData = null }
        }

        this.updating = true
        // Resetting the offset before the swap blocks new requests, and updating keeps layout from
        // running on half-swapped data.
        this.offset = 0f
        this.lastSwitchingData = this.currentSwitchingData
        this.currentSwitchingData = next

        // Goes through the addView override below, so a view still attached is not added twice.
        this.currentSwitchingData?.view?.let(::addView)

        this.updating = false

        val animate = this@ViewsSwitcher.currentSwitchingData?.animate ?: true

        // When animating, each value the animator reports becomes the offset. At the end, the
        // outgoing view is removed and the next pending request, if any, starts.
        if (animate) {
            this.animating = true
            Animator.doAnimation(
                    duration = this.animationTime,
                    iterator = { this@ViewsSwitcher.offset = it },
                    interpolator = INTERPOLATOR,
                    endListener = {
                        this@ViewsSwitcher.animating = false
                        this@ViewsSwitcher.lastSwitchingData?.view?.let(::removeView)
                        this@ViewsSwitcher.lastSwitchingData = null
                        this@ViewsSwitcher.checkAndTryShowNext()
                    }
            )
        } else {
            // Without animation, the swap completes at once and the next request is checked right
            // away.
            this.offset = 1f
            this@ViewsSwitcher.lastSwitchingData?.view?.let(::removeView)
            this@ViewsSwitcher.lastSwitchingData = null
            this@ViewsSwitcher.checkAndTryShowNext()
        }
    }

    /**
     * Skips a child that is already attached, so a view can be reused while still present.
     */
    override fun addView(child: View?, index: Int) {
        for (i in 0 until this.childCount) {
            if (this.getChildAt(i) == child) {
                return
            }
        }
        super.addView(child, index)
    }

    /**
     * Called once a transition ends, or a check runs, with no pending request left; empty by
     * default.
     */
    protected open fun onAnimationFinished() {

    }

}
