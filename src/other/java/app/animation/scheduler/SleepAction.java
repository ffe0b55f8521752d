/*
 * Runs between the poll loop's checks, so the loop posts ClearTask at most about once every 10 ms.
 */
package app.animation.scheduler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Pauses the poll loop for 10 ms
public final class SleepAction extends Lambda implements Function0 {

	public static final SleepAction INSTANCE = new SleepAction();

	public SleepAction() {
		super(0);
	}

	@Override
	public Object invoke() {
		try {
			Thread.sleep(10);
			return Unit.INSTANCE;
		} catch (Throwable throwable) {
			// sneakyThrow always throws, so InterruptedException leaves invoke without being
			// declared or wrapped, and the outer throw is never reached.
			throw sneakyThrow(throwable);
		}
	}

	// Rethrows the exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
