/*
 * An empty view that takes up space in a LinearLayout; with the default weight 1 and zero size, it
 * takes a share of the leftover space.
 */
package ru.melvovio.folderplayer.activity.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout

class LinearLayoutSeparator(
        context: Context,
        weight: Float = 1f,
        width: Int = 0,
        height: Int = 0
) : View(context) {

    init {
        layoutParams = LinearLayout.LayoutParams(
                width,
                height,
                weight
        )
    }

}
