/*
 * Binding function for a switch row. Applied to a SwitchItemView, it sets the captured title and
 * Boolean property; any other view type is ignored.
 */
package app.settings.item.binding;

import android.view.View;

import app.settings.item.binding.choice.SwitchItemView;
import app.resource.cache.StringResource;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SwitchBindAction extends Lambda implements Function1
{
    private final StringResource title;
    private final SettingsProperty<Boolean> property;

    public SwitchBindAction(StringResource title, SettingsProperty<Boolean> property) {
        super(1);
        this.title = title;
        this.property = property;
    }

    @Override
    public Object invoke(Object o) {
        // Convert the Object parameter to a View
        View it = (View) o;

        if (it == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        }

        SwitchItemView view = it instanceof SwitchItemView ? (SwitchItemView) it : null;
        if (view != null) {
            view.setTitle(title);
            // Setting a changed property reads its getter to position the switch, so the row shows
            // the stored value after the bind.
            view.setProperty(property);
        }

        return Unit.INSTANCE;
    }


}
