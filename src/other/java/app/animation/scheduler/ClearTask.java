/*
 * Posted to AnimationLoop.handler by the poll loop, it dispatches the shared listeners.
 */
package app.animation.scheduler;

public final class ClearTask implements Runnable {

	public static final ClearTask INSTANCE = new ClearTask();

	public ClearTask() {
	}

	@Override
	public final void run() {
		AnimationLoop.listeners.dispatch();
	}
}
