/*
 * On each tick, advances every stored animation. One whose end time has passed is removed first,
 * then given progress 1 and its end listener; the others get their interpolated elapsed fraction.
 */
package app.animation.scheduler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TickAction extends Lambda implements Function0 {

	public static final TickAction INSTANCE = new TickAction();

	public TickAction() {
		super(0);
	}

	@Override
	public Object invoke() {
		final long time = System.currentTimeMillis();
		for (AnimationScheduler.Animation it : AnimationScheduler.animations) {
			if (it.endTime <= time) {
				// Removing before the callbacks means an animation started by an end listener is
				// not removed here.
				AnimationScheduler.INSTANCE.unregister(it);
				it.getListener().invoke(1f);
				Function0<Unit> endListener = it.endListener;
				if (endListener != null) endListener.invoke();
			} else {
				// Example: start 1000, duration 200 and now 1050 give 0.25 before interpolation.
				final float factor = (time - it.startTime) / it.duration;
				it.getListener().invoke(it.interpolator.getInterpolation(factor));
			}
		}
		return Unit.INSTANCE;
	}
}
