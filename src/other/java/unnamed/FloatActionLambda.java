/*
 * A one-argument function object that converts its numeric argument to a float and passes it, with
 * the captured target, to one of two static ToggleSwitch updates.
 */
package unnamed;

import app.ui.toggle.ToggleSwitch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FloatActionLambda extends Lambda implements Function1 {

    // kind selects which ToggleSwitch update receives the float value
    @Override
    public final Object invoke(Object o) {
        if(kind==0) {
            float percentage = ((Number) o).floatValue();
            ToggleSwitch.updateCheckedPosition((ToggleSwitch)target, percentage);
        } else if(kind==1){
            float percentage = ((Number) o).floatValue();
            ToggleSwitch.pressedPercentage((ToggleSwitch)target, percentage);
        } else {
            // Any other kind ends in a NullPointerException, because throwing null throws one.
            throw null;
        }
        return Unit.INSTANCE;
    }


    public final int kind;
    public final Object target;

    public FloatActionLambda(int kind, Object target) {
        // Arity one matches Function1.
        super(1);
        this.kind=kind;
        this.target=target;
    }
}
