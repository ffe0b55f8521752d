/*
 * Adapts a scheme's name-change callback to an ObservableSignal: invoke casts the argument to
 * String, dispatches it to the signal given at construction and returns Unit.
 */
package app.equalizer.scheme;

import app.event.ObservableSignal;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class NameListener extends Lambda implements Function1 {
    public final ObservableSignal<String> $onNameChangedListenersContainer;

    public NameListener(ObservableSignal observableSignal) {
        super(1);
        this.$onNameChangedListenersContainer = observableSignal;
    }

    @Override
    public Object invoke(Object o) {
        String name = (String) o;
        // A null name is rejected with a parameter-null exception instead of being dispatched, so
        // subscribers only receive non-null names.
        if (name != null) {
            this.$onNameChangedListenersContainer.dispatch(name);
            return Unit.INSTANCE;
        }
        Intrinsics.throwParameterIsNullException("name");
        throw null;
    }
}
