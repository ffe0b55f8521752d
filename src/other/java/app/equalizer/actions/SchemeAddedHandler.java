/*
 * Bound reference to onSchemeAdded on a SchemeAdapter, registered by SchemeListView as a
 * scheme-added listener. When an id arrives, its index in the current id list is looked up and the
 * adapter is told of an insertion there. An id that is not in the list causes no notification.
 */
package app.equalizer.actions;

import app.equalizer.scheme.EqualizerManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class SchemeAddedHandler extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object p1) {
        return onSchemeAdded(((Number) p1).longValue());
    }

    public SchemeAddedHandler(SchemeAdapter obj) {
        super(1, obj);
    }

    /**
     * getName, getOwner and getSignature describe the referenced function for reflection.
     */
    @Override
    public final String getName() {
        return "onSchemeAdded";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(SchemeAdapter.class);
    }

    @Override
    public final String getSignature() {
        return "onSchemeAdded(J)V";
    }

    public Unit onSchemeAdded(long p1) {
        SchemeAdapter receiver = (SchemeAdapter) this.receiver;
        // A bound reference needs its receiver; a null one raises a NullPointerException.
        if (receiver == null) {
            throw null;
        }
        Integer position = receiver.findPosition(EqualizerManager.instance.getSchemeIds(), p1);
        if (position != null) {
            int intValue = position;
            receiver.notifyItemInserted(intValue);
        }
        return Unit.INSTANCE;
    }

}
