/*
 * Adapts a scheme's band-change callback to an ObservableSignal: each invoke reads the argument as
 * an int, dispatches it to the signal given at construction and returns Unit.
 */
package app.equalizer.scheme;

import app.event.ObservableSignal;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class BandListener extends Lambda implements Function1 {
    public final ObservableSignal<Integer> $onBandChangedListenersContainer;

    public BandListener(ObservableSignal observableSignal) {
        super(1);
        this.$onBandChangedListenersContainer = observableSignal;
    }

    @Override
    public Object invoke(Object o) {
        // Any Number is accepted; intValue truncates fractional values before dispatch.
        int value = ((Number) o).intValue();
        this.$onBandChangedListenersContainer.dispatch(Integer.valueOf(value));
        return Unit.INSTANCE;
    }
}
