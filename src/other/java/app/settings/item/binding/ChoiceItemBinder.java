/*
 * Builds an ItemBinder for a choice setting by wrapping the title, property and values in a
 * ChoiceBindAction. The type parameter only constrains the values list to one ChoiceItem subtype.
 */
package app.settings.item.binding;

import app.equalizer.selector.ChoiceItem;
import app.equalizer.selector.ChoiceItemProperty;
import app.resource.cache.StringResource;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ChoiceItemBinder<T extends ChoiceItem> extends ItemBinder {

    public ChoiceItemBinder(StringResource title, ChoiceItemProperty property, List<? extends T> values) {
        // super must come first, so the action captures the arguments before the null checks
        // below; it only stores them.
        super(new ChoiceBindAction(title, property, values)); // Pass the callback explicitly

        if (title == null) {
            Intrinsics.throwParameterIsNullException("title");
            throw null;
        }
        if (property == null) {
            Intrinsics.throwParameterIsNullException("property");
            throw null;
        }
        if (values == null) {
            Intrinsics.throwParameterIsNullException("values");
            throw null;
        }
    }

}
