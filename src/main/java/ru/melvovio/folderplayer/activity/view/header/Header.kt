/*
 * Builds an app bar row with a back button, a title that fills the remaining width, and any extra
 * icon buttons appended on the right through addButton. onMeasure forces the height to
 * APP_BAR_HEIGHT plus ELEMENTS_SEPARATION, and that separation is applied as bottom padding in
 * init, so the row keeps a gap below the bar.
 */
package ru.melvovio.folderplayer.activity.view.header

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.LinearLayout

import ru.melvovio.folderplayer.R
import ru.melvovio.folderplayer.activity.view.button.DarkIconButton
import ru.melvovio.folderplayer.activity.view.label.Label
import ru.melvovio.folderplayer.utils.getters.ColorGetter
import ru.melvovio.folderplayer.utils.getters.DrawableGetter
import ru.melvovio.folderplayer.utils.getters.SizeGetter
import ru.melvovio.folderplayer.utils.getters.StringGetter
import ru.melvovio.folderplayer.utils.managers.AppActivityManager
import ru.melvovio.folderplayer.utils.ui.dpToPxInt
import ru.melvovio.folderplayer.utils.ui.UiUtils

class Header(
        context: Context,
        title: StringGetter
) : LinearLayout(context) {

    /**
     * A square button, APP_BAR_HEIGHT on each side, that calls AppActivityManager.goBack when
     * clicked.
     */
    private val backButton = DarkIconButton(
            context = context,
            initialIcon = DrawableGetter(R.drawable.ic_header_back)
    ) { AppActivityManager.goBack(); }.apply {
        layoutParams = LayoutParams(UiUtils.APP_BAR_HEIGHT, UiUtils.APP_BAR_HEIGHT)
    }

    /**
     * The title is resolved once with this context and upper-cased here, so the label receives
     * fixed text rather than the original getter.
     */
    private val titleView = Label(
            context = context,
            text = StringGetter(title.get(context).toUpperCase()),
            size = SizeGetter(19),
            color = ColorGetter.FG,
            gravity = Gravity.CENTER or Gravity.LEFT,
            maxLines = 1,
            minLines = 1,
            ellipsize = TextUtils.TruncateAt.END
    ).apply {
        val paddings = 16.dpToPxInt()
        setPadding(paddings, 0, paddings, 0)
        setBackgroundColor(ColorGetter.BG)
        // Zero width with weight 1 gives the title whatever width the fixed square buttons leave,
        // and END ellipsizing truncates long titles.
        layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
    }

    /**
     * Each button is added after the back button and title that init adds, so extra buttons appear
     * at the right end in the order of the calls.
     */
    fun addButton(icon: DrawableGetter, onClick: () -> Unit) {
        DarkIconButton(
                context = context,
                initialIcon = icon,
                onClick = onClick
        ).apply { layoutParams = LayoutParams(UiUtils.APP_BAR_HEIGHT, UiUtils.APP_BAR_HEIGHT) }.also { addView(it) }
    }

    init {
        orientation = LinearLayout.HORIZONTAL
        setPadding(0, 0, 0, UiUtils.ELEMENTS_SEPARATION)
        addView(backButton)
        addView(titleView)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height the parent passes is ignored; the children are measured against this exact
        // height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                UiUtils.ELEMENTS_SEPARATION + UiUtils.APP_BAR_HEIGHT, MeasureSpec.EXACTLY))
    }

}
