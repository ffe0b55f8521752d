/*
 * Builds an ItemBinder for an on/off setting from a title and a Boolean property. super must run
 * first, so the SwitchBindAction stores both before they are null-checked.
 */
package app.settings.item.binding;

import app.resource.cache.StringResource;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchItemBinder extends ItemBinder {

    public SwitchItemBinder(StringResource title, SettingsProperty<Boolean> property) {
        super(new SwitchBindAction(title, property));

        if (title == null) {
            Intrinsics.throwParameterIsNullException("title");
            throw null;
        }
        if (property == null) {
            Intrinsics.throwParameterIsNullException("property");
            throw null;
        }
    }
}
