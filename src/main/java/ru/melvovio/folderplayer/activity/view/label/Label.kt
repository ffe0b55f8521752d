/*
 * A TextView that gets its font from FontManager and its size, colour, gravity, line limits and
 * ellipsizing from a TextViewInfo, then shows the text resolved from a StringGetter. The secondary
 * constructor takes the same settings as separate arguments, with the same defaults as
 * TextViewInfo, and packs them into one before delegating.
 */
package ru.melvovio.folderplayer.activity.view.label

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

import ru.melvovio.folderplayer.utils.getters.ColorGetter
import ru.melvovio.folderplayer.utils.getters.SizeGetter
import ru.melvovio.folderplayer.utils.getters.StringGetter
import ru.melvovio.folderplayer.utils.ui.FontManager

open class Label(
        context: Context,
        text: StringGetter = StringGetter(),
        viewInfo: TextViewInfo
) : TextView(context) {

    init {
        FontManager.fontView(this)
        // The size unit is COMPLEX_UNIT_PX, so the SizeGetter result is used as raw pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, viewInfo.size.get(context).toFloat())
        setTextColor(viewInfo.color)
        gravity = viewInfo.gravity
        // A null limit leaves the TextView's own default in place.
        viewInfo.maxLines?.let { maxLines = it }
        viewInfo.minLines?.let { minLines = it }
        ellipsize = viewInfo.ellipsize
        setText(text.get(context))
    }

    constructor(
            context: Context,
            text: StringGetter = StringGetter(),
            size: SizeGetter = SizeGetter(16),
            color: Int = ColorGetter.FG,
            gravity: Int = Gravity.CENTER or Gravity.LEFT,
            maxLines: Int? = null,
            minLines: Int? = null,
            ellipsize: TextUtils.TruncateAt = TextUtils.TruncateAt.END
    ) : this(context, text, TextViewInfo(size, color, gravity, maxLines, minLines, ellipsize))


}
