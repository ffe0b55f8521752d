/*
 * Shows a centred placeholder block with a title, an optional dimmer subtitle and an optional
 * button, stacked in a vertical LinearLayout that this view sizes and places itself. onMeasure
 * takes the size it is offered for itself and caps the inner container by screen-relative limits.
 * onLayout then centres the container using the sizes measured there, so it depends on measure
 * having run first, as the Android view cycle guarantees.
 */
package ru.melvovio.folderplayer.activity.view.empty_info_view

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout

import ru.melvovio.folderplayer.activity.view.button.TextButton
import ru.melvovio.folderplayer.activity.view.label.Label
import ru.melvovio.folderplayer.utils.getters.ColorGetter
import ru.melvovio.folderplayer.utils.getters.SizeGetter
import ru.melvovio.folderplayer.utils.getters.StringGetter
import ru.melvovio.folderplayer.utils.ui.ScreenManager
import ru.melvovio.folderplayer.utils.ui.dpToPxInt
import ru.melvovio.folderplayer.utils.ui.UiUtils

class EmptyInfoView(
        context: Context,
        title: StringGetter,
        subtitle: StringGetter? = null,
        buttonText: StringGetter? = null,
        buttonOnClickListener: (() -> Unit)? = null,
        buttonAccent: Boolean = false
) : ViewGroup(context) {

    private val titleView = Label(
            context = context,
            text = title,
            size = SizeGetter(19),
            color = ColorGetter.FG,
            gravity = Gravity.CENTER,
            ellipsize = TextUtils.TruncateAt.END
    ).apply { setPadding(0, 0, 0, 8.dpToPxInt()) }


    /**
     * With a null subtitle no label is built and nothing is added, so the button sits directly
     * under the title with only the title's 8dp bottom padding between them; the subtitle's 24dp
     * padding adds space before the button.
     */
    private val subtitleView = subtitle?.let {
        Label(
                context = context,
                text = subtitle,
                size = SizeGetter(15),
                color = ColorGetter.FG_TRANSPARENT_50,
                gravity = Gravity.CENTER,
                ellipsize = TextUtils.TruncateAt.END
        ).apply { setPadding(0, 0, 0, 24.dpToPxInt()) }
    }

    /**
     * The button is built only when both text and listener are given; either one alone yields no
     * button.
     */
    private val button = if ((buttonText != null) && (buttonOnClickListener != null)) {
        TextButton(
                context = context,
                text = buttonText,
                onClickListener = buttonOnClickListener,
                size = TextButton.Size.MIDDLE,
                color = if (buttonAccent) {
                    TextButton.Color.ACCENT
                } else {
                    TextButton.Color.NORMAL
                }
        ).apply {
            // MATCH_PARENT makes the button span the full width of the container, which onMeasure
            // sets exactly.
            layoutParams = LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
            )
        }
    } else null

    /**
     * The addView order fixes the top-to-bottom order of the children; also adds the container as
     * this view's only child.
     */
    private val contentContainer = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(titleView)
        subtitleView?.let { addView(it) }
        button?.let { addView(it) }
    }.also { addView(it) }

    /**
     * Centers the container using the size measured in onMeasure. Right and bottom follow from
     * that size, so an odd leftover pixel lands on the far side.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = contentContainer.measuredWidth
        val height = contentContainer.measuredHeight
        val left = (this.width - width) / 2
        val top = (this.height - height) / 2
        contentContainer.layout(left, top, left + width, top + height)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = UiUtils.getMaxSize(0, widthMeasureSpec)
        val height = UiUtils.getMaxSize(0, heightMeasureSpec)
        // Width is EXACTLY the smaller of the cap and the offered width: on a 1080px-wide screen
        // the cap is 810, so an offered 600 gives a container exactly 600 wide. AT_MOST on height
        // lets the container shrink to its content, up to the cap.
        contentContainer.measure(
                MeasureSpec.makeMeasureSpec(Math.min(CONTENT_WIDTH, width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.min(CONTENT_HEIGHT, height), MeasureSpec.AT_MOST)
        )
        setMeasuredDimension(width, height)
    }

    companion object {

        /**
         * Both caps are computed once, when the companion object is initialised, so they keep the
         * screen size read at that moment.
         */
        private val CONTENT_WIDTH = (ScreenManager.sizePx.x * 0.75F).toInt()

        private val CONTENT_HEIGHT = (ScreenManager.sizePx.y * 0.5F).toInt()

    }

}
