/*
 * Builds a horizontal header row: a 60dp back button that asks the current activity to handle
 * back, then a single-line uppercase title that fills the remaining width. onMeasure forces the
 * row to be 61dp tall, which is the button height plus 1dp of bottom padding.
 */
package app.ui.header

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import app.audio.AppActivityHolder
import app.icon.IconView
import app.resource.cache.ColorRes
import app.resource.cache.DimenResource
import app.resource.cache.DrawableResource
import app.resource.cache.StringResource
import app.ui.text.StyledTextView
import app.utils.dpToPx
import ru.melvovio.folderplayer.R

class HeaderBar(context: Context, title: StringResource) : LinearLayout(context) {

    val backButton = IconView(
        context = context,
        iconDrawable = DrawableResource(R.drawable.ic_header_back),
        onClick = { AppActivityHolder.activity?.handleBack() }
    ).apply {
        // The 60dp square matches the row height that onMeasure enforces.
        layoutParams = LinearLayout.LayoutParams(dpToPx(60), dpToPx(60))
    }

    val titleView = StyledTextView(
        context = context,
        text = StringResource(null, title.get(context).toUpperCase()),
        textSize = DimenResource(19),
        textColor = ColorRes.fgColor,
        gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL,
        maxLines = 1,
        minLines = 1,
        truncateAt = TextUtils.TruncateAt.END
    ).apply {
        setPadding(dpToPx(16), 0, dpToPx(16), 0)
        setBackgroundColor(ColorRes.bgColor)
        // Zero width with weight 1 gives the title all the width left after the back button.
        layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height spec is replaced with exactly 61dp, so the parent's height is ignored while
        // the width passes through unchanged.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                dpToPx(1) + dpToPx(60),
                MeasureSpec.EXACTLY
            )
        )
    }

    init {
        orientation = HORIZONTAL
        // This 1dp of bottom padding is the extra dp counted in onMeasure.
        setPadding(0, 0, 0, dpToPx(1))
        addView(backButton)
        addView(titleView)
    }

}
