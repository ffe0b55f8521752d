package app.equalizer.selector;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import app.collections.h_2;
import kotlin.jvm.internal.Intrinsics;
import app.collections.q;

/**
 * Forwards a picked item to ChoiceItemView.selectItem on the receiver given to the constructor.
 */
public final class SelectionHandler extends h_2 implements Function1 {
    @Override
    public Object invoke(Object param) {
        // Cast the parameter to ChoiceItem
        ChoiceItem item = (ChoiceItem) param;

        // A null item throws before selectItem is reached.
        if (item == null) {
            Intrinsics.throwParameterIsNullException("p1");
            throw null;
        }

        // Call ChoiceItemView.selectItem, passing the bound receiver and item
        ChoiceItemView.selectItem((ChoiceItemView) d, item);
        return Unit.INSTANCE;
    }



    @Override
    public final h.p.d_2 f() {
        return q.a(ChoiceItemView.class);
    }

    @Override
    public final String e() {
        return "onSelectedItemChanged";
    }

    @Override
    public final String g() {
        return "onSelectedItemChanged(Lexample/folderplayer/activity/screen_pages/settings/item/view/choise/SettingsItemChoiceViewItem;)V";
    }

    /**
     * The receiver must be a ChoiceItemView, because a() casts it back to that type.
     */
    public SelectionHandler(ChoiceItemView receiver) {
        super(1, receiver);
    }
}
