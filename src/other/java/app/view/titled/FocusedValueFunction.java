package app.view.titled;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Function reference to {@link TitledEditText#onFocusedValueChanged}, used as
 * the focus animator's value callback.
 */
public final class FocusedValueFunction extends FunctionReference
        implements Function1 {
    @Override
    public Object invoke(Object o) {
        // The receiver passed to the constructor is stored as receiver and cast back here; the animator's
        // float value is forwarded unchanged as the focus fraction.
        float floatValue = ((Number) o).floatValue();
        TitledEditText.onFocusedValueChanged(
                (TitledEditText) this.receiver, floatValue);
        return Unit.INSTANCE;
    }

    @Override
    public final String getName() {
        return "onFocusedValueChanged";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        // Reflection metadata pointing at TitledEditText, matching the name and signature returned
        // by e() and g().
        return Reflection.getOrCreateKotlinClass(TitledEditText.class);
    }

    @Override
    public final String getSignature() {
        return "onFocusedValueChanged(F)V";
    }

    public FocusedValueFunction(TitledEditText receiver) {
        super(1, receiver);
    }
}
