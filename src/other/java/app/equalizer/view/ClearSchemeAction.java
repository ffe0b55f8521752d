package app.equalizer.view;

import app.equalizer.scheme.EqualizerManager;

import app.collections.j;

/**
 * Calls addScheme with the store's current schemeId. The single shared INSTANCE holds no state.
 */
public final class ClearSchemeAction extends j implements h.n.b.a_2 {
    public static final ClearSchemeAction INSTANCE = new ClearSchemeAction();

    @Override
    public Object b() {
        EqualizerManager.instance.addScheme(EqualizerManager.store.schemeId);
        return h.j.a;
    }

    public ClearSchemeAction() {
        super(0);
    }
}
