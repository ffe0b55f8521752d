/*
 * Immutable value object holding the style a StyledTextView applies: a size resource, color,
 * gravity, optional line limits and an ellipsize mode. equals, hashCode and toString all cover the
 * same six fields, so two instances built from equal arguments compare equal and hash alike.
 */
package app.ui.text;

import app.resource.cache.ColorRes;
import app.resource.cache.DimenResource;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

public final class TextViewInfo {
    public final TextUtils.TruncateAt ellipsize;
    public final int gravity;
    public final int color;
    /**
     * Null means no limit is set on the view. These are the only nullable fields, since the
     * constructor rejects a null size or ellipsize.
     */
    public final Integer maxLines;
    public final Integer minLines;
    public final DimenResource size;

    public TextViewInfo( DimenResource dimenResource, int color, int gravity, Integer maxLines, Integer minLines, TextUtils.TruncateAt truncateAt) {

        if (dimenResource == null) {
            Intrinsics.throwParameterIsNullException("size");
            throw null;
        } else if (truncateAt != null) {
            this.size = dimenResource;
            this.color = color;
            this.gravity = gravity;
            this.maxLines = maxLines;
            this.minLines = minLines;
            this.ellipsize = truncateAt;
        } else {
            Intrinsics.throwParameterIsNullException("ellipsize");
            throw null;
        }
    }

    /**
     * Uses the same defaults that the StyledTextView mask constructor substitutes for size, color,
     * gravity, line limits and ellipsize.
     */
    public TextViewInfo() {
        this(new DimenResource(16), ColorRes.fgColor, 19, null, null, TextUtils.TruncateAt.END);
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference returns true at once. Otherwise obj must be a TextViewInfo and every
        // field must match, with Intrinsics.areEqual handling the nullable line limits.
        if (this != obj) {
            if (obj instanceof TextViewInfo) {
                TextViewInfo other = (TextViewInfo) obj;
                boolean equals = Intrinsics.areEqual(this.size, other.size);
                if (equals && this.color == other.color) {
                    if (this.gravity == other.gravity && Intrinsics.areEqual(this.maxLines, other.maxLines) && Intrinsics.areEqual(this.minLines, other.minLines) && Intrinsics.areEqual(this.ellipsize, other.ellipsize)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        DimenResource dimenResource = this.size;

        int sizeHash = dimenResource != null ? dimenResource.hashCode() : 0;

        // Folds the fields with a multiplier of 31. With field hashes 1, 2 and 3 for size, color
        // and gravity and null line limits, the value passes 1026, then 31806, 985986 and 30565566
        // before the ellipsize hash is added; int overflow wraps silently.
        int hashCode = ((sizeHash * 31 + this.color) * 31 + this.gravity) * 31;
        Integer maxLinesValue = this.maxLines;

        int maxLinesHash = maxLinesValue != null ? maxLinesValue.hashCode() : 0;

        int hashCode2 = (maxLinesHash + hashCode) * 31;
        Integer minLinesValue = this.minLines;

        int minLinesHash = minLinesValue != null ? minLinesValue.hashCode() : 0;
        int hashCode3 = (hashCode2 + minLinesHash) * 31;
        TextUtils.TruncateAt truncateAt = this.ellipsize;

        int ellipsizeHash = truncateAt != null ? truncateAt.hashCode() : 0;

        return hashCode3 + ellipsizeHash;
    }

    @Override
    public String toString() {
        // Output reads like TextViewInfo(size=..., color=..., gravity=..., maxLines=null, ...),
        // using each field's own string form.
        StringBuilder builder = new StringBuilder("TextViewInfo(size=");

        builder.append(this.size);

        builder.append(", color=");

        builder.append(this.color);

        builder.append(", gravity=");

        builder.append(this.gravity);

        builder.append(", maxLines=");

        builder.append(this.maxLines);

        builder.append(", minLines=");

        builder.append(this.minLines);

        builder.append(", ellipsize=");

        builder.append(this.ellipsize);

        builder.append(")");

        return builder.toString();
    }
}
