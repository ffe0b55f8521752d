/*
 * Callback for ToggleAnimator's unchecked run. Progress 0.25 becomes the value 0.75, so as
 * progress goes from 0 to 1 the value falls from 1 to 0.
 */
package app.animation.scheduler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Feeds the toggle the reversed progress (1 - progress)
public final class ProgressReverser extends Lambda implements Function1 {

	public final ToggleAnimator toggle;

	public ProgressReverser(final ToggleAnimator toggle) {
		super(1);
		this.toggle = toggle;
	}

	@Override
	public Object invoke(Object progress) {
		float it = ((Number) progress).floatValue();
		ToggleAnimator.setValueOf(toggle, 1 - it);
		return Unit.INSTANCE;
	}
}
