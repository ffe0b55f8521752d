package app.settings.item.binding;

import app.resource.cache.StringResource;

import app.collections.i;

/**
 * Binds a boolean property and its title to a SwitchItemView row. Null arguments throw.
 */
public final class SwitchItemBinder extends ItemBinder {

    public SwitchItemBinder(StringResource title, SettingsProperty<Boolean> property) {
        super(new SwitchBindAction(title, property));

        if (title == null) {
            i.a("title");
            throw null;
        }
        if (property == null) {
            i.a("property");
            throw null;
        }
    }
}
