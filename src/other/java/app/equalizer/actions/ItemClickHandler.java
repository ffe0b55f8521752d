/*
 * Click callback for one dialog entry: runs the scheme menu action's callback with the scheme id
 * held by the ItemsBuilder that created the entry.
 */
package app.equalizer.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ItemClickHandler extends Lambda implements Function0<Unit> {
    public final SchemeMenu.Action scheme;
    public final ItemsBuilder item;

    public ItemClickHandler(SchemeMenu.Action scheme, ItemsBuilder item) {
        super(0);
        this.scheme = scheme;
        this.item = item;
    }

    @Override
    public Unit invoke() {
        scheme.action.invoke(item.schemeId);
        return Unit.INSTANCE;
    }
}
