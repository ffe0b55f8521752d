/*
 * Keeps one process-wide set of tick listeners in a Signal, and when the class is first loaded it
 * starts a daemon thread built with PollLoop. PollLoop posts ClearTask to the Handler whenever the
 * listener count is above zero. register and unregister reject null, change the Signal and log the
 * new count under one fixed tag.
 */
package app.animation.scheduler;

import android.os.Handler;
import android.util.Log;

import app.event.Signal;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AnimationLoop {

	public static final AnimationLoop INSTANCE = new AnimationLoop();

	public static final Signal listeners = new Signal();
	/**
	 * Handler() binds to the Looper of the thread that first loads this class, so that thread must
	 * have one.
	 */
	public static final Handler handler = new Handler();

	static {
		// Daemon status means this endless thread does not keep the process alive on its own.
		Thread thread = new h.l.a_2(PollLoop.INSTANCE);
		thread.setDaemon(true);
		thread.start();
	}

	public final void register(Function0<Unit> listener) {
		if (listener == null) {
			Intrinsics.throwParameterIsNullException("listener");
			throw null;
		}

		listeners.addListener(listener);

		String tag = "e";
		String message = "+++ [" + listeners.getListenerCount() + "]";
		Log.d("FolderplayerLogs_" + tag, message);
	}

	public final void unregister(Function0<Unit> listener) {
		if (listener == null) {
			Intrinsics.throwParameterIsNullException("listener");
			throw null;
		}

		listeners.removeListener(listener);

		String tag = "e";
		String message = "--- [" + listeners.getListenerCount() + "]";
		Log.d("FolderplayerLogs_" + tag, message);
	}

	public static final Signal getListeners(final AnimationLoop $this) {
		return listeners;
	}
}
