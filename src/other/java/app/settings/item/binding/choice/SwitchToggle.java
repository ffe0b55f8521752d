package app.settings.item.binding.choice;

import android.content.Context;

import app.ui.text.StyledTextView;
import app.resource.cache.ColorRes;
import app.resource.cache.DimenResource;

import kotlin.jvm.internal.Intrinsics;

/**
 * The title text style shared by SwitchItemView and ChoiceItemView, so a style change here affects
 * both kinds of row.
 */
public final class SwitchToggle extends StyledTextView {

    public SwitchToggle(Context context) {
        super(
                context,                             // Pass the Context
                null,                                // textRes is nullable, so we pass null
                new DimenResource(17),               // Pass the DimenResource
                ColorRes.fgTranslucentColor,         // Pass the color resource
                0,                                   // Pass default textAlign (0)
                Integer.valueOf(3),
                Integer.valueOf(1),
                null,                                // Pass null for truncate
                146                                  // Bitmask of arguments left at their defaults
        );

        if (context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        }

        // ColorRes must be initialised, or construction ends in a throw.
        if (ColorRes.instance == null) {
            throw null;  // Handle null ColorRes instance
        }
    }
}
