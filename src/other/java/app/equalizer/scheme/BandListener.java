package app.equalizer.scheme;

import app.event.ObservableSignal;
import h.n.b.b;
import h.n.c.j;

/**
 * Passes the changed band number from a scheme on to its band-change signal.
 */
public final class BandListener extends j implements b {
    public final ObservableSignal<Integer> $onBandChangedListenersContainer;

    public BandListener(ObservableSignal observableSignal) {
        super(1);
        this.$onBandChangedListenersContainer = observableSignal;
    }

    @Override
    public Object a(Object o) {
        int value = ((Number) o).intValue();
        this.$onBandChangedListenersContainer.dispatch(Integer.valueOf(value));
        return h.j.a;
    }
}
