/*
 * A view that shows an icon through a LayoutDrawable set as its background and measures itself
 * from the icon's preferred size. Setting icon on the view sets it on the drawable, which moves
 * the callback registration and invalidates. As the background, the drawable has the view as its
 * callback, so the icon's invalidations reach the view.
 */
package ru.melvovio.folderplayer.utils.ui.drawable.layout_drawable

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import ru.melvovio.folderplayer.utils.getters.DrawableGetter
import ru.melvovio.folderplayer.utils.ui.UiUtils
import ru.melvovio.folderplayer.utils.ui.preferredHeight
import ru.melvovio.folderplayer.utils.ui.preferredWidth

class LayoutDrawableView(
        context: Context,
        initialIcon: DrawableGetter? = null,
        layoutType: LayoutDrawable.LayoutType = LayoutDrawable.LayoutType.PROPORTIONAL_IN,
        gravity: Int = Gravity.CENTER,
        padding: Rect = Rect(0, 0, 0, 0),
        scale: Float = 1f
) : View(context) {

    private val backgroundDrawable = LayoutDrawable(
            context = context,
            initialIcon = initialIcon,
            layoutType = layoutType,
            gravity = gravity,
            padding = padding,
            scale = scale
    )

    var icon: DrawableGetter? by backgroundDrawable::icon

    init {
        @Suppress("DEPRECATION")
        setBackgroundDrawable(backgroundDrawable)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Asks for the icon's preferred size before scale and padding, or zero with no icon,
        // resolved against the parent's specs by UiUtils.getDefaultSize.
        super.onMeasure(
                UiUtils.getDefaultSize(icon?.get(context)?.preferredWidth() ?: 0, widthMeasureSpec),
                UiUtils.getDefaultSize(icon?.get(context)?.preferredHeight() ?: 0, heightMeasureSpec)
        )
    }

}
