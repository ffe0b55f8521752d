package app.equalizer.scheme;

import app.event.ObservableSignal;
import h.n.b.b;
import h.n.c.i;
import h.n.c.j;

/**
 * Passes a scheme's new name on to its name-change signal; a null name is rejected.
 */
public final class NameListener extends j implements b {
    public final ObservableSignal<String> $onNameChangedListenersContainer;

    public NameListener(ObservableSignal observableSignal) {
        super(1);
        this.$onNameChangedListenersContainer = observableSignal;
    }

    @Override
    public Object a(Object o) {
        String str = (String) o;
        if (str != null) {
            this.$onNameChangedListenersContainer.dispatch(str);
            return h.j.a;
        }
        i.a("name");
        throw null;
    }
}
