/*
 * End action for the unchecked run. It marks the toggle idle and then calls startAnimation, so a
 * state change made during the run still gets animated.
 */
package app.animation.scheduler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FinishAction
		extends Lambda
		implements Function0 {
	public final ToggleAnimator toggle;

	@Override
	public Object invoke() {
		ToggleAnimator.setBusy(this.toggle, false);
		ToggleAnimator.animate(this.toggle);
		return Unit.INSTANCE;
	}

	public FinishAction(ToggleAnimator toggle) {
		super(0);
		this.toggle = toggle;
	}
}
