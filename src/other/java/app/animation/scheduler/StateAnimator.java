/*
 * Moves a double value toward an integer target state and reports each step to stepListener as a
 * float. setTargetState clamps the target and calls schedule, which either jumps straight to the
 * target or records a start value and time and registers stepAction with AnimationLoop. Each
 * stepAction call interpolates linearly. When the step finishes, or when the target has changed,
 * unschedule drops the registration and calls schedule again, which picks up the newest target.
 */
package app.animation.scheduler;

import android.os.Build;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StateAnimator {
	public static final float EPSILON;
	public final int statesCount;
	public final Function1<Float, Unit> stepListener;
	public final long duration;
	/**
	 * Holds the target captured when schedule last ran. stepAction compares it with targetState to
	 * detect a new target.
	 */
	public int currentState;
	public int targetState;
	/**
	 * Blocks a second schedule while one is active. It is only cleared on arrival or in
	 * unschedule.
	 */
	public boolean scheduled;
	public boolean running;
	public double currentValue;
	public double startValue;
	public double startTime;
	public double endTime;

	public final Function0<Unit> stepAction = new Function0<Unit>() {
		@Override
		public Unit invoke() {
			if (StateAnimator.this.currentState == StateAnimator.this.targetState) {
				double ct = System.currentTimeMillis();
				// Example: start 1000, end 1300 and now 1150 give a fraction of 0.5, so from
				// startValue 0 toward target 1 the value becomes 0.5.
				final boolean finished = (ct - StateAnimator.this.startTime) / (StateAnimator.this.endTime - StateAnimator.this.startTime) >= 1.0D;
				final double v = finished ? (double) StateAnimator.this.targetState : StateAnimator.this.startValue + (StateAnimator.this.targetState - StateAnimator.this.startValue) * ((ct - StateAnimator.this.startTime) / (StateAnimator.this.endTime - StateAnimator.this.startTime));

				StateAnimator.this.setCurrentValue(v);
				if (finished) {
					StateAnimator.this.unschedule();
				}
			} else {
				// The target moved mid-animation. unschedule re-runs schedule, which restarts from
				// currentValue toward the new target.
				StateAnimator.this.unschedule();
			}
			return Unit.INSTANCE;
		}
	};

	public StateAnimator(int statesCount, Function1<? super Float, Unit> stepListener, long duration) {
		if (stepListener == null) {
			Intrinsics.throwParameterIsNullException("stepListener");
			throw null;
		} else {
			this.statesCount = statesCount;
			this.stepListener = (Function1<Float, Unit>) stepListener;
			this.duration = duration;
			// A count below 1 would make the clamp in setTargetState produce -1 or lower.
			if (this.statesCount < 1) {
				throw new IllegalArgumentException("States count (" + this.statesCount + ") < 1");
			}
		}
	}

	public final void setTargetState(int value, boolean animate) {
		int targetState = value;

		// Clamps into 0 to statesCount-1. With 3 states, -2 becomes 0 and 7 becomes 2.
		if (targetState < 0) {
			targetState = 0;
		} else {
			int statesCount = this.statesCount;
			if (targetState >= statesCount) {
				targetState = statesCount - 1;
			}
		}

		this.targetState = targetState;

		boolean flag = false;
		if (animate) {
			AnimationLevel localDeviceAnimationLevel = AnimationLevel.SIMPLE;
			if (localDeviceAnimationLevel == null) {
				Intrinsics.throwParameterIsNullException("type");
				throw null;
			}

			AnimationLevel localCurrentLevel = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? AnimationLevel.NONE : AnimationLevel.FULL;

			// Animation is used only from API 21. Otherwise schedule snaps to the target.
			if (localCurrentLevel.getValue() >= localDeviceAnimationLevel.getValue())
				flag = true;
		}

		this.running = flag;
		this.schedule();
	}

	public final void schedule() {
		synchronized (this) {
			if (this.scheduled)
				return;
			this.scheduled = true;
		}

		this.currentState = this.targetState;

		// When not running, the value snaps to the target, so the check below finds it within
		// EPSILON and no loop registration happens.
		if (!this.running)
			this.stepListener.invoke((float) (this.currentValue = (double) this.currentState));

		if (Math.abs(this.currentValue - (double) this.targetState) < (double) EPSILON) {
			this.scheduled = false;
		} else {
			this.startValue = this.currentValue;
			this.startTime = (double) System.currentTimeMillis();
			// Duration scales with distance: moving from 0 to 2 with duration 300 ends 600 ms
			// after the start.
			this.endTime = this.startTime + Math.abs(this.startValue - (double) this.targetState) * (double) this.duration;
			AnimationLoop.INSTANCE.register(this.stepAction);
		}

	}

	public final void unschedule() {
		// Clearing the flag first lets the following schedule call get past its guard.
		this.scheduled = false;
		AnimationLoop.INSTANCE.unregister(this.stepAction);
		this.schedule();
	}

	public final void setCurrentValue(double value) {
		this.currentValue = value;
		this.stepListener.invoke((float) value);
	}

	static {
		// Gap below which the value counts as already at its target.
		EPSILON = 0.01F;
	}
}
