package ru.melvovio.folderplayer.activity.view.views_switcher.layout_manager

import android.graphics.Rect
import android.view.View

/**
 * Manager, that layout view, that placed in [ViewsSwitcherView]
 */
interface ViewsSwitcherLayoutManager {


    /**
     * Method, called before view will be displayed, to decide, where it should be displayed
     *
     * @param view view to be layout
     * @param width width of parent (MATCH_PARENT)
     * @param height height of parent (MATCH_PARENT)
     *
     * @return rect, in which specified view should be displayed
     */
    fun layoutView(view: View, width: Int, height: Int): Rect

}
