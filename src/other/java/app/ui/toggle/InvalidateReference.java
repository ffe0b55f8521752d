/*
 * Exposes RippleLayout.invalidate() on one bound layout as a Kotlin zero-argument function.
 * RippleLayout hands it to its RippleIndicator so the indicator can request redraws, and the name,
 * owner and signature overrides describe that method for Kotlin reflection.
 */
package app.ui.toggle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class InvalidateReference extends FunctionReference implements Function0 {

    @Override
    public Object invoke() {
            ((RippleLayout) receiver).invalidate();
            return Unit.INSTANCE;
    }

    public InvalidateReference(RippleLayout receiver) {
        // Arity 0, with the layout stored as the bound receiver that invoke casts back to
        // RippleLayout.
        super(0, receiver);
    }

    @Override
    public final String getName() {
        return "invalidate";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(RippleLayout.class);
    }

    @Override
    public final String getSignature() {
        return "invalidate()V";
    }

}
