package app.settings.item.binding.choice;

import android.content.Context;
import android.text.TextUtils;

import app.settings.item.binding.ItemBinder;
import app.ui.text.StyledTextView;
import app.resource.cache.ColorRes;
import app.resource.cache.DimenResource;

import kotlin.jvm.internal.Intrinsics;

/**
 * The single text view that TextBindAction fills with the title.
 */
public final class TextValueView extends StyledTextView {

    public TextValueView(Context context) {
        super(
                context,                               // Context parameter
                null,                                  // textRes is nullable, so we pass null
                new DimenResource(20),                 // Pass the DimenResource
                ColorRes.fgColor,                      // Pass the color resource
                19,                                    // Pass text alignment (19)
                Integer.valueOf(1),
                Integer.valueOf(1),
                TextUtils.TruncateAt.END,              // Pass TruncateAt
                2                                      // Bitmask of arguments left at their defaults
        );

        if (context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        }

        if (ColorRes.instance == null) {
            throw null;  // Handle null ColorRes instance
        }

        // The bottom padding is half the vertical padding, using integer division. If
        // getVerticalPadding() returns 29, the top gets 29 and the bottom 14.
        int horizontalPadding = ItemBinder.dimens.getHorizontalPadding();
        int verticalPadding = ItemBinder.dimens.getVerticalPadding();
        this.setPadding(
                horizontalPadding,  // left
                verticalPadding,    // top
                horizontalPadding,  // right
                verticalPadding / 2 // bottom
        );
    }
}
