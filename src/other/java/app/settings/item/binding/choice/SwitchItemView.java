/*
 * Shows an on/off setting as a row with a title and a toggle switch, kept in step with a Boolean
 * SettingsProperty. Binding a property positions the switch from the getter without animation. A
 * change of the switch goes to the property's setter through ValueChangeListener, and a click
 * anywhere on the row toggles the switch. Until a property is bound, switch changes are not
 * stored.
 */
package app.settings.item.binding.choice;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.settings.item.binding.ItemBinder;
import app.settings.item.binding.SettingsProperty;
import app.ui.toggle.RippleLayout;
import app.ui.toggle.ToggleSwitch;
import app.resource.cache.ColorRes;
import app.resource.cache.StringResource;

import f.c.a.a.d.n.p;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SwitchItemView extends RippleLayout {

    /**
     * Null until bound; ValueChangeListener reads it on each change.
     */
    public SettingsProperty<Boolean> property;

    public SettingsProperty<Boolean> getProperty() {
        return this.property;
    }

    public void setProperty(SettingsProperty<Boolean> property) {
        // A property that is equal or null is ignored, so a rebind with equal getter and setter
        // doesn't move the switch again.
        if (!Intrinsics.areEqual(this.property, property) && property != null) {
            this.property = property;
            // False means no animation, so the switch jumps to the stored value when the row is
            // bound.
            switchView.setCheckedAnimated(property.getter.invoke(), false);
        }
    }

    public final SwitchToggle titleView;
    public StringResource title;
    public final ToggleSwitch switchView;

    public SwitchItemView(Context context) {
        super(context, 0, 0, 6);
        if (context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        }

        SwitchToggle titleViewInstance = new SwitchToggle(context);
        // Width 0 with weight 1 gives the title all the width the switch doesn't take.
        titleViewInstance.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        this.titleView = titleViewInstance;

        // The switch writes its new value back into the property
        ToggleSwitch switchViewInstance = new ToggleSwitch(context, new ValueChangeListener(), false, 4);
        switchViewInstance.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.switchView = switchViewInstance;

        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        if (ColorRes.instance == null) {
            throw null;
        }
        this.setBackgroundColor(ColorRes.bgColor);

        int horizontalPadding = ItemBinder.dimens.getHorizontalPadding();
        // The left padding is the shared horizontal value, so the title lines up with other rows;
        // top, bottom and right are reduced from the shared values.
        int verticalPadding = ItemBinder.dimens.getVerticalPadding() - p.b(8);
        this.setPadding(horizontalPadding, verticalPadding, horizontalPadding - p.b(14), verticalPadding);

        this.addView(titleViewInstance);
        this.addView(switchViewInstance);

        // Clicking anywhere on the layout toggles the switch
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Call the toggle method on the switchView
                switchView.toggle();
            }
        });
    }

    // Passes switch changes to the property's setter
    private class ValueChangeListener extends Lambda implements Function1 {
        ValueChangeListener() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            // Unboxes the new state; a change made before any property is bound is dropped.
            boolean value = (Boolean) o;  // Cast the object to Boolean
            SettingsProperty<Boolean> property = getProperty();
            if (property != null) {
                property.setter.invoke(value);
            }
            return Unit.INSTANCE;
        }
    }



    public StringResource getTitle() {
        return this.title;
    }

    public void setTitle(StringResource title) {
        // A title that is equal or null is ignored, so repeated binds don't re-resolve the text.
        if (!Intrinsics.areEqual(this.title, title) && title != null) {
            this.title = title;
            Context context = this.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            this.titleView.setText((CharSequence) title.get(context));
        }
    }
}
