/*
 * Animates a float between 0 and 1 for a checked state and passes each value to listener.
 * setChecked records the new state and calls startAnimation, which uses running as a busy flag and
 * lastChecked as the state last animated toward. startAnimation either sets 0 or 1 directly or
 * asks AnimationScheduler for an in or out run. Both end actions clear running and call
 * startAnimation again, so a state flipped mid-run is animated once the current run ends.
 */
package app.animation.scheduler;

import android.view.animation.Interpolator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ToggleAnimator {
	public final long inDuration;
	public final long outDuration;
	public Interpolator inInterpolator;
	public Interpolator outInterpolator;
	public long inDurationCurrent;
	public long outDurationCurrent;
	public boolean checked;
	public boolean lastChecked;
	public boolean instant;
	public boolean running;
	public float value;
	public Function1<? super Float, Unit> listener;

	public final void setInterpolator(final Interpolator value) {
		if (value == null) {
			Intrinsics.throwParameterIsNullException("value");
			throw null;
		} else {
			this.inInterpolator = value;
			this.outInterpolator = value;
		}
	}

	public final void startAnimation() {
		// Boolean.valueOf returns the shared Boolean.TRUE or Boolean.FALSE, so this lock is on
		// that shared object, not on this toggle.
		synchronized (Boolean.valueOf(this.running)) {
			if (this.running)
				return;
			this.running = true;
		}

		synchronized (Boolean.valueOf(this.checked)) {
			// The state already matches the last one animated toward, so running is released and
			// nothing is started.
			if (this.checked == this.lastChecked) {
				this.running = false;
				return;
			}
			this.lastChecked = this.checked;
		}

		if (this.instant) {
			this.setValue(this.lastChecked ? 1.0F : 0.0F);
			this.running = false;
		} else if (this.checked) {
			// Checked: progress from 0 to 1 goes straight to setValue.
			AnimationScheduler.INSTANCE.animate(this.inDurationCurrent, new CallIteratorRef(this), this.inInterpolator, new RestartAction(this));
		} else {
			// Unchecked: ProgressReverser turns progress from 0 to 1 into values from 1 to 0.
			AnimationScheduler.INSTANCE.animate(this.outDurationCurrent, new ProgressReverser(this), this.outInterpolator, new FinishAction(this));
		}
	}

	public static final void animate(final ToggleAnimator $this) {
		$this.startAnimation();
	}

	public static final void setValueOf(final ToggleAnimator $this, final float value) {
		$this.setValue(value);
	}

	public static final void setBusy(final ToggleAnimator $this, final boolean busy) {
		$this.running = busy;
	}

	public final void setValue(float value) {
		this.value = value;
		Function1<? super Float, Unit> listener = this.listener;
		if (listener != null)
			listener.invoke(value);
	}

	public final void setChecked(final boolean checked, final boolean instant) {
		synchronized (Boolean.valueOf(this.checked)) {
			if (this.checked == checked) {
				return;
			}

			this.checked = checked;
			this.instant = instant;
		}

		this.startAnimation();
	}

	public ToggleAnimator(final boolean checked) {
		this.inDuration = 200L;
		this.outDuration = 200L;
		this.inInterpolator = new android.support.v4.view.animation.FastOutSlowInInterpolator();
		this.outInterpolator = new android.support.v4.view.animation.FastOutSlowInInterpolator();
		// startAnimation passes these current durations, which start equal to the fixed 200 ms
		// values.
		this.inDurationCurrent = this.inDuration;
		this.outDurationCurrent = this.outDuration;
		this.checked = checked;
		this.lastChecked = checked;
	}

	public ToggleAnimator() {
		this(false, 1);
	}

	public ToggleAnimator(boolean checked, int flags) {
		// Bit 1 of flags forces the initial state to unchecked. The no-argument constructor passes
		// 1.
		this((flags & 1) != 0 ? false : checked);
	}
}
