/*
 * Kotlin function reference that passes each progress value to ToggleAnimator.setValueOf on the
 * bound toggle, used for the checked direction. getName, getOwner and getSignature describe it to
 * Kotlin reflection.
 */
package app.animation.scheduler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class CallIteratorRef
		extends FunctionReference
		implements Function1 {
	@Override
	public Object invoke(Object progress) {
		float value = ((Number) progress).floatValue();
		ToggleAnimator.setValueOf((ToggleAnimator) this.receiver, value);
		return Unit.INSTANCE;
	}

	@Override
	public final String getName() {
		return "callIterator";
	}

	@Override
	public final KDeclarationContainer getOwner() {
		return Reflection.getOrCreateKotlinClass(ToggleAnimator.class);
	}

	@Override
	public final String getSignature() {
		return "callIterator(F)V";
	}

	public CallIteratorRef(ToggleAnimator toggle) {
		// Arity is 1, and the toggle becomes the bound receiver that invoke casts back.
		super(1, toggle);
	}
}
