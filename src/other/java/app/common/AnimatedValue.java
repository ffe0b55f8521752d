/*
 * Holds a value that moves toward a target and hands each old and new pair, with a progress
 * fraction, to an updater callback. setTarget stores the target and the animate flag, then calls
 * update. update copies the target into currentValue and then does one of two things: it asks the
 * shared AnimationScheduler to run for the duration with the interpolator, or it calls the updater
 * once at progress 1. While an animation runs, new targets are only stored. The end callback
 * clears animating and calls update again, so the latest target is applied next. All of this state
 * is changed while holding the instance's monitor.
 */
package app.common;

import android.view.animation.Interpolator;

import app.animation.scheduler.AnimationScheduler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AnimatedValue<T> {

    /**
     * Called as (previous, current, progress). During an animation the progress comes from the
     * scheduler; for an immediate change it is 1.0.
     */
    public final Function3<T, T, Float, Unit> updater;
    public final long duration;
    public final Interpolator interpolator;
    /**
     * As soon as a change starts this holds the new target, not a blended value; the updater does
     * any blending using the progress.
     */
    public T currentValue;
    public T previousValue;
    public T target;

    public AnimatedValue(Function3<? super T, ? super T, ? super Float, Unit> updater,
                         long duration,
                         Interpolator interpolator_) {
        if (updater == null) {
            Intrinsics.throwParameterIsNullException("iterator");
            throw null;
        }
        if (interpolator_ == null) {
            Intrinsics.throwParameterIsNullException("scrollInterpolator");
            throw null;
        }
        this.updater = (Function3<T, T, Float, Unit>) updater;
        this.duration = duration;
        this.interpolator = interpolator_;
        // Starts as true, so changes animate until setTarget passes false.
        this.animate = true;
    }

    public final T getCurrentValue() {
        return this.currentValue;
    }

    /**
     * The flag is kept on the instance, so it also decides how a change deferred behind a running
     * animation is shown.
     */
    public final void setTarget(T t, boolean animate_) {
        synchronized (this) {
            this.animate = animate_;
            this.target = t;
            update();
        }
    }

    public final void update() {
        synchronized (this) {
            // While animating, the stored target waits for the end callback's update. A target
            // equal to the current value gives no updater call at all.
            if (this.animating || Intrinsics.areEqual(this.target, this.currentValue)) {
                return;
            }

            this.previousValue = this.currentValue;
            this.currentValue = this.target;

            if (this.animate) {
                // Set before scheduling so that any setTarget arriving during the animation only
                // stores its target.
                this.animating = true;
                AnimationScheduler animationScheduler = AnimationScheduler.INSTANCE;
                long duration = this.duration;
                Interpolator interpolator = this.interpolator;

                class ProgressListener extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object obj) {
                        float floatValue = ((Number) obj).floatValue();

                        AnimatedValue<T> value = AnimatedValue.this;
                        // Reads previousValue and currentValue at the time of each frame, outside
                        // the monitor.
                        value.updater.invoke(value.previousValue, value.getCurrentValue(), floatValue);

                        return Unit.INSTANCE;
                    }

                    public ProgressListener() {
                        super(1);
                    }
                }

                class EndListener extends Lambda implements Function0 {

                    @Override
                    public Object invoke() {
                        onAnimationEnd();
                        return Unit.INSTANCE;
                    }

                    public final void onAnimationEnd() {
                        // Example: while animating to A, targets B then C arrive. When A ends,
                        // update sees C differs from A and animates A to C, so B is never shown.
                        synchronized (AnimatedValue.this) {
                            AnimatedValue.this.animating = false;
                            AnimatedValue.this.update();
                        }
                    }

                    public EndListener() {
                        super(0);
                    }

                }

                animationScheduler.animate(duration, new ProgressListener(), interpolator, new EndListener());

            } else {
                // No animation: the updater gets the full change in one call.
                updater.invoke(previousValue, currentValue, 1.0f);
            }
        }
    }

    public boolean animate;
    public boolean animating;
}
