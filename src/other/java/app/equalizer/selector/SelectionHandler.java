/*
 * Binds ChoiceItemView.selectItem to one ChoiceItemView as a one-argument Kotlin function
 * reference. A value row can then report the chosen item with a plain Function1. invoke rejects a
 * null item and forwards the item together with the bound receiver. getOwner, getName and
 * getSignature describe the reference to Kotlin reflection.
 */
package app.equalizer.selector;

import kotlin.reflect.KDeclarationContainer;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class SelectionHandler extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object param) {
        // Cast the parameter to ChoiceItem
        ChoiceItem item = (ChoiceItem) param;

        if (item == null) {
            Intrinsics.throwParameterIsNullException("p1");
            throw null;
        }

        // Call ChoiceItemView.selectItem, passing the bound receiver and item
        ChoiceItemView.selectItem((ChoiceItemView) receiver, item);
        return Unit.INSTANCE;
    }



    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ChoiceItemView.class);
    }

    @Override
    public final String getName() {
        return "onSelectedItemChanged";
    }

    @Override
    public final String getSignature() {
        return "onSelectedItemChanged(Lexample/folderplayer/activity/screen_pages/settings/item/view/choise/SettingsItemChoiceViewItem;)V";
    }

    public SelectionHandler(ChoiceItemView receiver) {
        // Arity 1, with the view as the bound receiver that invoke casts back.
        super(1, receiver);
    }
}
