/*
 * A shared no-argument action, exposed as INSTANCE, that calls addScheme on the equalizer manager
 * with the store's current scheme id and returns Unit.
 */
package app.equalizer.view;

import app.equalizer.scheme.EqualizerManager;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ClearSchemeAction extends Lambda implements Function0 {
    public static final ClearSchemeAction INSTANCE = new ClearSchemeAction();

    @Override
    public Object invoke() {
        EqualizerManager.instance.addScheme(EqualizerManager.store.schemeId);
        return Unit.INSTANCE;
    }

    public ClearSchemeAction() {
        super(0);
    }
}
