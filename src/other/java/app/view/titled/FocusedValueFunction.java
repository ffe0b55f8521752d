package app.view.titled;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import h.n.c.h_2;
import h.n.c.q;
import h.p.d_2;

/**
 * Function reference to {@link TitledEditText#onFocusedValueChanged}, used as
 * the focus animator's value callback.
 */
public final class FocusedValueFunction extends h_2
        implements Function1 {
    @Override
    public Object invoke(Object o) {
        // The receiver passed to the constructor is stored as d and cast back here; the animator's
        // float value is forwarded unchanged as the focus fraction.
        float floatValue = ((Number) o).floatValue();
        TitledEditText.onFocusedValueChanged(
                (TitledEditText) this.d, floatValue);
        return Unit.INSTANCE;
    }

    @Override
    public final String e() {
        return "onFocusedValueChanged";
    }

    @Override
    public final d_2 f() {
        // Reflection metadata pointing at TitledEditText, matching the name and signature returned
        // by e() and g().
        return q.a(TitledEditText.class);
    }

    @Override
    public final String g() {
        return "onFocusedValueChanged(F)V";
    }

    public FocusedValueFunction(TitledEditText receiver) {
        super(1, receiver);
    }
}
