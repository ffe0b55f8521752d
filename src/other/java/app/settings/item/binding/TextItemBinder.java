/*
 * Builds an ItemBinder that shows a fixed, non-null title in a text row through TextBindAction.
 */
package app.settings.item.binding;

import app.resource.cache.StringResource;

import kotlin.jvm.internal.Intrinsics;

public final class TextItemBinder extends ItemBinder {

    public TextItemBinder(StringResource title) {
        super(new TextBindAction(title));

        if (title == null) {
            Intrinsics.throwParameterIsNullException("title");
            throw null;
        }
    }
}
