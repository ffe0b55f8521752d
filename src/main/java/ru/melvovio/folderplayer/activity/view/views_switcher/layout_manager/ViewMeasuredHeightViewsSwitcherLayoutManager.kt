/*
 * Measures the view at exactly the parent's width with its height unconstrained, and returns a
 * rect at the top-left that spans the full width and the measured height.
 */
package ru.melvovio.folderplayer.activity.view.views_switcher.layout_manager

import android.graphics.Rect
import android.view.Gravity
import android.view.View

/**
 * Layout manager of [ViewsSwitcherView], which just shows view as measured
 */
class ViewMeasuredHeightViewsSwitcherLayoutManager(
        val gravity: Int = Gravity.CENTER
) : ViewsSwitcherLayoutManager {

    override fun layoutView(view: View, width: Int, height: Int): Rect {
        // UNSPECIFIED lets the view report its natural height, which can exceed the parent's
        // height, and the returned rect is not clipped to it.
        view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return Rect(0, 0, width, view.measuredHeight)
    }

}
