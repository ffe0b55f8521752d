/*
 * Drives a touch ripple. While a finger is down it shows a circle that grows at the touch point,
 * and on release that circle passes to one of 30 pooled Circle objects, which expands, fades and
 * may drift towards a target. rippleOnTouch updates the shared state from motion events, and draw
 * reports each visible circle to a drawer the caller supplies. While ripples run, refreshAction
 * stays registered with AnimationLoop and removes itself once all circles have expired.
 */
package app.ui.refresh.ripple;

import app.animation.scheduler.AnimationLoop;
import app.animation.scheduler.StateAnimator;
import app.resource.cache.DimenResource;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.reflect.KFunction;
import kotlin.ranges.RangesKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RippleIndicator {

    public static final float DEFAULT_SCALE = 0.65F;
    public static final double DURATION_MILLIS = 200.0;
    public static final DecelerateInterpolator DECELERATE = new DecelerateInterpolator();
    public final Context context;
    public final Function0<Unit> onNeedRefresh;
    public final DimenResource fingerCircleRadius;
    public final DimenResource circleDeltaRadius;
    public final StateAnimator ticker;
    public final float scale;
    public final List<Circle> circles;

    public PointF touchPoint;

    /**
     * Boxed so that null can mean no finger is down, in which case getCurrentRadius returns 0.
     */
    public Double touchDownTime;
    public float progress;

    public final KFunction<Unit> refreshAction;

    public RippleIndicator(
            final Context context,
            Function0<Unit> onNeedRefresh,
            DimenResource fingerCircleRadius,
            DimenResource circleDeltaRadius,
            Interpolator positionToTargetInterpolator,
            float scale,
            int defaultsMask) {
        // Each set bit of defaultsMask replaces the matching argument with its default
        if ((defaultsMask & 4) != 0) {
            fingerCircleRadius = new DimenResource(40);
        }
        if ((defaultsMask & 8) != 0) {
            circleDeltaRadius = new DimenResource(100);
        }
        if ((defaultsMask & 0x10) != 0) {
            positionToTargetInterpolator = DECELERATE;
        }
        if ((defaultsMask & 0x20) != 0) {
            scale = DEFAULT_SCALE;
        }
        this.context = context;
        this.onNeedRefresh = onNeedRefresh;
        this.fingerCircleRadius = fingerCircleRadius;
        this.circleDeltaRadius = circleDeltaRadius;
        this.scale = scale;
        this.ticker = new StateAnimator(2, new ProgressUpdater(this), (long) RippleIndicator.DURATION_MILLIS);

        Iterable indices = RangesKt.until(0, 30);
        ArrayList<Circle> circles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
        Iterator iterator = indices.iterator();
        while (iterator.hasNext()) {
            ((IntIterator) iterator).nextInt();
            // The delta radius is read from the resource once here and stored as a float in each
            // circle, and each circle runs for 500 ms.
            circles.add(new Circle(((Number) this.circleDeltaRadius.get(this.context)).floatValue(), 500L, positionToTargetInterpolator));
        }
        this.circles = circles;
        refreshAction = new RefreshCallback(this);
    }

    public void draw(Function4<? super PointF, ? super Float, ? super Float, ? super Float, Unit> drawer) {
        for (Circle c : circles) {
            Circle.Info info = c.getInfo();
            if (info != null) {
                drawer.invoke(info.pos, info.r, info.alpha, info.progress);
            }

        }

        PointF touchPoint = this.touchPoint;
        if (touchPoint != null) {
            // The finger circle is drawn after the ripples, at full alpha with progress 0.
            drawer.invoke(touchPoint, this.getCurrentRadius(), 1.0F, 0.0F);
        }
    }

    public static void rippleOnTouch(RippleIndicator indicator, MotionEvent event, PointF rippleTarget, int defaultsMask) {
        // Bit 2 of defaultsMask drops rippleTarget, so released circles stay where the finger
        // lifted.
        if ((defaultsMask & 2) != 0) {
            rippleTarget = null;
        }

        switch (event.getAction()) {
            // MotionEvent.ACTION_DOWN records the press time and point and moves the ticker to
            // state 1.
            case 0: {
                float x = event.getX();
                float y = event.getY();
                indicator.touchDownTime = (double) System.currentTimeMillis();
                indicator.touchPoint = new PointF(x, y);
                indicator.ticker.setTargetState(1, true);
                break;
            }
            // Any other action, such as ACTION_UP (1) or ACTION_CANCEL (3), ends the press.
            default:
                // Read before touchDownTime is cleared, because getCurrentRadius returns 0 once it
                // is null, so the ripple starts from the radius the finger circle had reached.
                float currentRadius = indicator.getCurrentRadius();
                indicator.touchDownTime = null;
                PointF touchPoint = indicator.touchPoint;
                if (touchPoint != null) {
                    indicator.touchPoint = null;

                    // Reuse the first circle whose animation has finished
                    for (Circle circle : indicator.circles) {
                        // If all 30 circles are still running, no ripple is launched, but the
                        // ticker is still sent back to state 0.
                        if (!circle.isExpired()) {
                            continue;
                        }

                        circle.startTime = System.currentTimeMillis();
                        circle.targetPoint = touchPoint;
                        circle.startPoint = rippleTarget;
                        circle.startRadius = currentRadius;
                        // Starts per-frame redraws, and RefreshCallback removes this listener once
                        // no circle is running.
                        AnimationLoop.INSTANCE.addListener((Function0) indicator.refreshAction);
                        break;
                    }

                    indicator.ticker.setTargetState(0, true);
                }

                return;
            // MotionEvent.ACTION_MOVE follows the finger and repaints, and it keeps the press
            // time, so the radius goes on growing.
            case 2: {
                float x = event.getX();
                float y = event.getY();
                indicator.touchPoint = new PointF(x, y);
                indicator.onNeedRefresh.invoke();
                break;
            }
        }
    }

    public float getCurrentRadius() {
        Double downTime = this.touchDownTime;
        if (downTime != null) {
            double time = downTime;
            // Linear ramp over DURATION_MILLIS: 100 ms after the press the ratio is 0.5, so a
            // finger radius of 40 gives 20, and from 200 ms on it stays at the full radius.
            double ratio = ((double) System.currentTimeMillis() - time) / RippleIndicator.DURATION_MILLIS;
            float relativeTime = ratio > 1.0 ? 1.0F : (float) ratio;
            return ((Number) this.fingerCircleRadius.get(this.context)).floatValue() * relativeTime;
        } else {
            return 0.0F;
        }
    }

}
