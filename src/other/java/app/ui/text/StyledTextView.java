/*
 * Builds a TextView styled from a StringResource and a TextViewInfo. The mask constructor fills in
 * defaults, and the positional constructor packs the style into a TextViewInfo. The three-argument
 * constructor then applies font, size, color, gravity, line limits and ellipsizing, and finally
 * sets the text.
 */
package app.ui.text;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;
import android.util.TypedValue;

import app.resource.cache.ColorRes;
import app.resource.cache.DimenResource;
import app.resource.cache.StringResource;
import app.ui.FontProvider;

import kotlin.jvm.internal.Intrinsics;

public class StyledTextView extends TextView {

    public StyledTextView( Context context, StringResource text, DimenResource size, int color, int gravity, Integer maxLines, Integer minLines, TextUtils.TruncateAt ellipsize, int mask) {

        // Each set mask bit swaps in a default: 2 for text, 4 for DimenResource(16), 8 for
        // ColorRes.fgColor, 16 for gravity 19, 32 and 64 for null line limits, and 128 for END.
        // Mask 96 thus keeps everything except the line limits.
        this(context, (mask & 2) != 0 ? new StringResource(null, 1) : text, (mask & 4) != 0 ? new DimenResource(16) : size, (mask & 8) != 0 ? ColorRes.fgColor : color, (mask & 16) != 0 ? 19 : gravity, (mask & 32) != 0 ? null : maxLines, (mask & 64) != 0 ? null : minLines, (mask & 128) != 0 ? TextUtils.TruncateAt.END : ellipsize);

    }

    public StyledTextView( Context context, StringResource text, DimenResource size, int color, int gravity, Integer maxLines, Integer minLines,  TextUtils.TruncateAt ellipsize) {
        this(context, text, new TextViewInfo(size, color, gravity, maxLines, minLines, ellipsize));
    }

    public StyledTextView( Context context, StringResource stringResource,  TextViewInfo textViewInfo) {
        super(context);

        if (context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        } else if (stringResource == null) {
            Intrinsics.throwParameterIsNullException("text");
            throw null;
        } else if (textViewInfo != null) {
            FontProvider.applyFont(this);
            // The size resource is resolved against context and applied in pixels, so it is not
            // scaled again as sp.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ((Number) textViewInfo.size.get(context)).floatValue());
            setTextColor(textViewInfo.color);
            setGravity(textViewInfo.gravity);

            Integer maxLines = textViewInfo.maxLines;
            // A null line limit leaves the TextView's own default in place instead of setting a
            // value.
            if (maxLines != null) {
                setMaxLines(maxLines.intValue());
            }
            Integer minLines = textViewInfo.minLines;
            if (minLines != null) {
                setMinLines(minLines.intValue());
            }
            setEllipsize(textViewInfo.ellipsize);
            // The text is resolved from the StringResource with the same context, after all
            // styling has been set.
            setText((CharSequence) stringResource.get(context));
        } else {
            Intrinsics.throwParameterIsNullException("viewInfo");
            throw null;
        }
    }
}
