/*
 * Computes where a view sits inside a parent of the given size by applying the configured gravity.
 * A positive width or height from the view's layout params is kept as is, while zero, negative
 * values such as MATCH_PARENT or WRAP_CONTENT, or missing params fall back to the parent's size.
 */
package ru.melvovio.folderplayer.activity.view.views_switcher.layout_manager

import android.graphics.Rect
import android.view.Gravity
import android.view.View

/**
 * Layout manager of [ViewsSwitcherView], which just shows view with specified gravity
 */
class SimpleViewsSwitcherLayoutManager(
        val gravity: Int = Gravity.CENTER
) : ViewsSwitcherLayoutManager {

    override fun layoutView(view: View, width: Int, height: Int): Rect {
        val params = view.layoutParams
        val viewWidth = params?.width ?: 0
        val viewHeight = params?.height ?: 0
        // For example, a width param of 100, a height param of MATCH_PARENT, a 300x200 parent and
        // CENTER give x=100 and y=200, so the result is Rect(100, 0, 200, 200).
        val x = when (viewWidth > 0) {
            true -> viewWidth
            else -> width
        }
        val y = when (viewHeight > 0) {
            true -> viewHeight
            else -> height
        }
        val result = Rect()
        Gravity.apply(gravity, x, y, Rect(0, 0, width, height), result)
        return result
    }

}
