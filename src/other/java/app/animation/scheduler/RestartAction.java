/*
 * End action for the checked run. It clears the busy flag before restarting, because
 * startAnimation returns at once while running is true.
 */
package app.animation.scheduler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RestartAction
		extends Lambda
		implements Function0 {
	public final ToggleAnimator toggle;

	@Override
	public Object invoke() {
		ToggleAnimator.setBusy(this.toggle, false);
		ToggleAnimator.animate(this.toggle);
		return Unit.INSTANCE;
	}

	public RestartAction(ToggleAnimator toggle) {
		super(0);
		this.toggle = toggle;
	}
}
