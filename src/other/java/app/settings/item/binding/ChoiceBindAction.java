/*
 * Binding function for a choice row. When invoked with a view, it applies the captured title and
 * pairs the captured property with its allowed values. Views that are not a ChoiceItemView are
 * left untouched, and the call returns Unit.
 */
package app.settings.item.binding;

import android.view.View;

import app.equalizer.selector.ChoiceItem;
import app.equalizer.selector.ChoiceItemProperty;
import app.equalizer.selector.ChoiceItemView;
import app.resource.cache.StringResource;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.List;

public final class ChoiceBindAction extends Lambda implements Function1 {

    private final StringResource title;
    private final ChoiceItemProperty property;
    private final List values;

    public ChoiceBindAction(StringResource title, ChoiceItemProperty property, List values) {
        super(1);
        this.title = title;
        this.property = property;
        this.values = values;
    }

    @Override
    public Object invoke(Object arg) {
        View view = (View) arg;  // Convert the argument back to View
        if (view == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        }

        ChoiceItemView castView = view instanceof ChoiceItemView ? (ChoiceItemView) view : null;
        if (castView != null) {
            castView.setTitle(title);
            // A new Pair is built on every bind, but ChoiceItemView compares pairs by content, so
            // binding the same property and values again doesn't refresh the list.
            castView.setSelectedItemPropertyWithValues(new Pair<ChoiceItemProperty, List<? extends ChoiceItem>>(property, values));
        }

        return Unit.INSTANCE;
    }
}
