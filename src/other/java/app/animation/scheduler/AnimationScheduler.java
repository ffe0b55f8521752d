/*
 * Runs time-based animations. animate either runs the iterator once with 1 and then the end
 * listener, or stores an Animation with start and end times in the shared set. While that set
 * holds any entry, the single TickAction is registered with AnimationLoop, and TickAction advances
 * each Animation until its end time passes. register and unregister lock this object so that each
 * change to the set and its matching loop call happen together.
 */
package app.animation.scheduler;

import android.os.Build;
import android.view.animation.Interpolator;

import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AnimationScheduler {
	/**
	 * CopyOnWriteArraySet lets TickAction iterate while animations are added or removed.
	 * Membership uses Animation.equals, so two animations with the same callbacks started in the
	 * same millisecond count as one.
	 */
	public static final CopyOnWriteArraySet<Animation> animations = new CopyOnWriteArraySet<>();

	public static final AnimationScheduler INSTANCE = new AnimationScheduler();

	public static final Function0<Unit> tickAction = TickAction.INSTANCE;

	public final void animate(final long duration,
							  final Function1<? super Float, Unit> iterator,
							  final Interpolator interpolator,
							  final Function0<Unit> endListener) {
		if (iterator == null) {
			Intrinsics.throwParameterIsNullException("iterator");
			throw null;
		}
		if (interpolator == null) {
			Intrinsics.throwParameterIsNullException("interpolator");
			throw null;
		}
		// The requested level is fixed at SIMPLE.
		final AnimationLevel type = AnimationLevel.SIMPLE;
		if (type == null) {
			Intrinsics.throwParameterIsNullException("type");
			throw null;
		}

		// Below API 21 the device level is NONE (0), which is lower than SIMPLE (1). From API 21
		// it is FULL (2). A zero or negative duration also takes the immediate path.
		final AnimationLevel current = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? AnimationLevel.NONE : AnimationLevel.FULL;
		if (current.getValue() >= type.getValue() && duration > 0) {
			// Example: duration 200 at time 1000 gives start 1000 and end 1200, and the float
			// duration field holds 200.0.
			final long time = System.currentTimeMillis();
			register(new Animation(duration, time, time + duration, iterator, interpolator, endListener));
		} else {
			// Immediate path: the iterator gets its final progress 1, then the end listener, if
			// any, runs on the calling thread.
			iterator.invoke(1f);
			if (endListener != null) endListener.invoke();
		}
	}

	public final void register(Animation animation) {
		synchronized (this) {
			animations.add(animation);
			// After add the set is never empty, so every call registers tickAction with the loop
			// again.
			if (!animations.isEmpty())
				AnimationLoop.INSTANCE.register(tickAction);
		}
	}

	public final void unregister(Animation animation) {
		synchronized (this) {
			animations.remove(animation);
			// Ticks stop only once the last animation has been removed.
			if (animations.isEmpty())
				AnimationLoop.INSTANCE.unregister(tickAction);
		}
	}

	/**
	 * Holds one running animation. equals and hashCode cover all six fields so that the set can
	 * find the same instance again for removal.
	 */
	static final class Animation {

		/**
		 * Stored as a float so that TickAction's elapsed-time division gives a float fraction.
		 */
		public final float duration;
		public final long startTime;
		public final long endTime;
		public final Function1<Float, Unit> listener;
		public final Interpolator interpolator;
		public final Function0<Unit> endListener;

		public Animation(float duration, long startTime, long endTime, Function1<? super Float, Unit> listener,
				  Interpolator interpolator, Function0<Unit> endListener) {

			if (listener == null) {
				Intrinsics.throwParameterIsNullException("iterator");
				throw null;
			}
			if (interpolator == null) {
				Intrinsics.throwParameterIsNullException("interpolator");
				throw null;
			}

			this.duration = duration;
			this.startTime = startTime;
			this.endTime = endTime;
			this.listener = (Function1<Float, Unit>) listener;
			this.interpolator = interpolator;
			this.endListener = endListener;
		}

		public final Function1<Float, Unit> getListener() {
			return listener;
		}

		@Override
		public boolean equals(final Object obj) {
			return this == obj || obj instanceof Animation && Float.compare(duration, ((Animation) obj).duration) == 0 && startTime == ((Animation) obj).startTime && endTime == ((Animation) obj).endTime && Intrinsics.areEqual(listener, ((Animation) obj).listener) && Intrinsics.areEqual(interpolator, ((Animation) obj).interpolator) && Intrinsics.areEqual(endListener, ((Animation) obj).endListener);
		}

		@Override
		public int hashCode() {
			int result = Float.floatToIntBits(duration);
			// Folds each 64-bit time into 32 bits, the same way Long.hashCode does.
			result = 31 * result + (int) (startTime ^ startTime >>> 32);
			result = 31 * result + (int) (endTime ^ endTime >>> 32);
			result = 31 * result + (listener != null ? listener.hashCode() : 0);
			result = 31 * result + (interpolator != null ? interpolator.hashCode() : 0);
			result = 31 * result + (endListener != null ? endListener.hashCode() : 0);
			return result;
		}

		@Override
		public String toString() {
			return "Animation(duration=" + duration + ", start=" + startTime + ", end=" + endTime + ", iterator=" + listener + ", interpolator=" + interpolator + ", endListener=" + endListener + ")";
		}
	}
}
