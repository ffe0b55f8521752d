package app.animation.scheduler;

import app.common.AppUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PollLoop extends Lambda implements Function0 {

	public static final PollLoop INSTANCE = new PollLoop();

	public PollLoop() {
		super(0);
	}

	// Posts a dispatch to the main thread on every tick while listeners are registered
	@Override
	public Object invoke() {
		while (true) {
			// With no listeners nothing is posted, but the thread keeps waking every 10 ms.
			if (AnimationLoop.getListeners(AnimationLoop.INSTANCE).getListenerCount() > 0) {
				AnimationLoop.handler.post(ClearTask.INSTANCE);
			}
			// runSafely wraps the sleep, so an interrupt does not end the loop.
			AppUtils.runSafely(SleepAction.INSTANCE);
		}
	}
}
