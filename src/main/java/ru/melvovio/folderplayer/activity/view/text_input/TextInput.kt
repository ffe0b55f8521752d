/*
 * Shows an editable text field with a title drawn in a reserved strip above the text and a colored
 * background below that strip. The secondary constructor packs separate style arguments into a
 * TextViewInfo for the primary one. Focus changes drive focusAnimator, whose iterator callback
 * recomputes the background, title and text colors for each value it passes in. The init block
 * calls that callback with 0f, so the paints hold unfocused colors before the first draw. The draw
 * method paints the background and the title, and then lets EditText draw the text over them.
 */
package ru.melvovio.folderplayer.activity.view.text_input

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.EditText

import ru.melvovio.folderplayer.activity.view.label.TextViewInfo
import ru.melvovio.folderplayer.utils.getters.ColorGetter
import ru.melvovio.folderplayer.utils.getters.SizeGetter
import ru.melvovio.folderplayer.utils.getters.StringGetter
import ru.melvovio.folderplayer.utils.ui.FontManager
import ru.melvovio.folderplayer.utils.ui.dpToPx
import ru.melvovio.folderplayer.utils.ui.dpToPxInt
import ru.melvovio.folderplayer.utils.ui.UiUtils
import ru.melvovio.folderplayer.utils.ui.animations.TwoStateAnimator

class TextInput(
        context: Context,
        initialText: String = "",
        initialTitle: StringGetter = StringGetter(),
        viewInfo: TextViewInfo
) : EditText(context) {

    constructor(
            context: Context,
            initialText: String = "",
            initialTitle: StringGetter = StringGetter(),
            size: SizeGetter = SizeGetter(20),
            color: Int = ColorGetter.FG,
            gravity: Int = Gravity.CENTER_VERTICAL or Gravity.LEFT,
            maxLines: Int? = 1,
            minLines: Int? = 1,
            ellipsize: TextUtils.TruncateAt = TextUtils.TruncateAt.END
    ) : this(
            context = context,
            initialText = initialText,
            initialTitle = initialTitle,
            viewInfo = TextViewInfo(
                    size = size,
                    color = color,
                    gravity = gravity,
                    maxLines = maxLines,
                    minLines = minLines,
                    ellipsize = ellipsize
            )
    )

    companion object {

        private val TEXT_PADDING_V = dpToPxInt(8)
        private val TEXT_PADDING_H = dpToPxInt(8)
        private val PADDING_FOR_TITLE = dpToPxInt(24)
        private val TITLE_TEXT_SIZE = dpToPx(15)

        // For example, 8dp plus 24dp gives 32dp, so the text begins below the title strip plus the
        // normal padding.
        private val PADDING_TOP = TEXT_PADDING_V + PADDING_FOR_TITLE
        private val PADDING_BOTTOM = TEXT_PADDING_V
        // This is the title baseline: 2dp plus the 15dp text size puts it 17dp from the top,
        // inside the 24dp strip.
        private val TITLE_Y = dpToPxInt(2) + TITLE_TEXT_SIZE

        private val TITLE_COLOR = ColorGetter.FG_TRANSPARENT_50
        private val TITLE_COLOR_FOCUSED = ColorGetter.FG

        private val TEXT_COLOR_FOCUSED = ColorGetter.PRIMARY

        private val BG_COLOR = ColorGetter.BG_DARK
        private val BG_COLOR_FOCUSED = ColorGetter.SELECT

    }

    private val focusAnimator = TwoStateAnimator()
            .apply { iterator = this@TextInput::onFocusedValueChanged }
            .apply { time = 200 }

    private val titlePaint = FontManager.paint
            .apply { textSize = TITLE_TEXT_SIZE }

    private val bgPaint = Paint()

    /**
     * The configured color is kept here because setTextColor overwrites the view's current color,
     * and a value of 0 must blend back to it.
     */
    private val textColor = viewInfo.color

    var title: StringGetter = initialTitle
        set(value) {
            // The view redraws only when the new title is not equal to the current one.
            if (field != value) {
                field = value
                invalidate()
            }
        }

    init {
        FontManager.fontView(this)
        setBackgroundColor(ColorGetter.TRANSPARENT)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, viewInfo.size.get(context).toFloat())
        setTextColor(viewInfo.color)
        gravity = viewInfo.gravity
        // Single-line mode is switched on only when maxLines is exactly 1; a null or larger
        // maxLines leaves it off.
        setSingleLine(viewInfo.maxLines?.equals(1) == true)
        viewInfo.maxLines?.let { maxLines = it }
        viewInfo.minLines?.let { minLines = it }
        ellipsize = viewInfo.ellipsize
        setText(initialText)
        // The top padding reserves the title strip, so the text never starts under the title.
        setPadding(TEXT_PADDING_H, PADDING_TOP, TEXT_PADDING_H, PADDING_BOTTOM)
        onFocusedValueChanged(0f)
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        // The canvas comes scrolled with the text: title and background stay in place.
        canvas.translate(scrollX.toFloat(), scrollY.toFloat())
        // The background starts below the title strip, so the strip keeps the transparent view
        // background set in init.
        canvas.drawRect(Rect(0, PADDING_FOR_TITLE, width, height), bgPaint)
        // Clipping to the title strip keeps a long title from drawing over the text area; save and
        // restore undo the clip and the scroll before super.draw.
        canvas.clipRect(Rect(0, 0, width, PADDING_FOR_TITLE))
        // The title gets a trailing colon and starts at x = 0, ignoring the horizontal text
        // padding.
        canvas.drawText("${title.get(context)}:", 0f, TITLE_Y, titlePaint)
        canvas.restore()
        super.draw(canvas)
    }

    private fun onFocusedValueChanged(value: Float) {
        bgPaint.color = UiUtils.getColorInterTwoColors(BG_COLOR, BG_COLOR_FOCUSED, value)
        titlePaint.color = UiUtils.getColorInterTwoColors(TITLE_COLOR, TITLE_COLOR_FOCUSED, value)
        // The configured color blends into the focused one.
        setTextColor(UiUtils.getColorInterTwoColors(textColor, TEXT_COLOR_FOCUSED, value))
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // The super call runs first so EditText updates its focus state, then the colors animate
        // toward the focused or unfocused state.
        focusAnimator.animateTo(focused)
    }

}
