/*
 * Bound reference to onSchemeRemoved on a SchemeAdapter, registered by SchemeListView as a
 * scheme-removed listener. It receives a pair of an id list and the removed id. It finds the id's
 * index in that given list rather than in the manager's current one, then passes the index to the
 * adapter's onRemoved. An id that is not in the list is ignored.
 */
package app.equalizer.actions;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class SchemeRemovedHandler extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object p1) {
        // The argument is cast unchecked to the pair type, and invoke returns Unit after
        // forwarding it.
        Pair<? extends List<Long>, Long> pair = (Pair) p1;
        onSchemeRemoved(pair);
        return Unit.INSTANCE;
    }

    public SchemeRemovedHandler(SchemeAdapter obj) {
        super(1, obj);
    }

    @Override
    public final String getName() {
        return "onSchemeRemoved";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(SchemeAdapter.class);
    }

    @Override
    public final String getSignature() {
        return "onSchemeRemoved(Lkotlin/Pair;)V";
    }

    public void onSchemeRemoved(Pair<? extends List<Long>, Long> p1) {
        SchemeAdapter receiver = (SchemeAdapter) this.receiver;
        // A bound reference needs its receiver; a null one raises a NullPointerException.
        if (receiver == null) {
            throw null;
        }
        Integer position = receiver.findPosition((List) p1.getFirst(), ((Number) p1.getSecond()).longValue());
        if (position != null) {
            receiver.onRemoved(position.intValue());
        }
    }

}
