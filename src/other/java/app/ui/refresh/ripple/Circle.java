/*
 * Models one fading ripple circle whose radius, position and opacity all come from wall-clock time
 * since startTime. Callers set startTime, targetPoint, startPoint and startRadius to launch it,
 * then poll isExpired and getInfo on each frame. getInfo returns null once the duration has
 * passed, and Info is the immutable per-frame snapshot handed to drawing code.
 */
package app.ui.refresh.ripple;

import android.graphics.PointF;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.Objects;

public final class Circle {

    public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    public static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    public final float radiusDelta;
    public final Interpolator positionInterpolator;
    public final double duration;

    /**
     * When startPoint is null the circle stays here, and getInfo returns this same object as its
     * position.
     */
    public PointF targetPoint;

    public PointF startPoint;

    /**
     * Milliseconds from System.currentTimeMillis. While it is still zero the circle counts as
     * expired, so newly built circles start out idle.
     */
    public double startTime;

    public float startRadius;

    public Circle(float radiusDelta, long duration, Interpolator positionToTargetInterpolator) {
        this.radiusDelta = radiusDelta;
        this.positionInterpolator = positionToTargetInterpolator;
        this.duration = (double) duration;
        this.targetPoint = new PointF();
    }

    public boolean isExpired() {
        return (double) System.currentTimeMillis() - this.startTime > this.duration;
    }

    public Circle.Info getInfo() {
        // Fraction of the duration elapsed: 250 ms into a 500 ms circle gives 0.5, and values past
        // 1 mean the animation is over.
        float progress = (float) (((double) System.currentTimeMillis() - this.startTime) / this.duration);
        if (progress > 1) {
            return null;
        } else {
            // Decelerate curve, 1-(1-t)^2 with the default factor, so at progress 0.5 the radius
            // has grown by 0.75 of radiusDelta.
            float deltaRadiusProgress = DECELERATE_INTERPOLATOR.getInterpolation(progress);
            float r = this.startRadius + this.radiusDelta * deltaRadiusProgress;
            PointF pos;

            float positionProgress = this.positionInterpolator.getInterpolation(progress);
            PointF startPoint = this.startPoint;
            if (startPoint != null) {
                // Moves from targetPoint towards startPoint
                PointF targetPoint = this.targetPoint;
                float x = targetPoint.x;
                float y = targetPoint.y;
                pos = new PointF(x + (startPoint.x - x) * positionProgress, y + (startPoint.y - y) * positionProgress);
            } else {
                pos = this.targetPoint;
            }

            // Opacity falls from 1 to 0 as the square of the remaining fraction, so at progress
            // 0.5 alpha is 0.25 and the fade is fastest at the start.
            float alpha = ACCELERATE_INTERPOLATOR.getInterpolation(1F - progress);
            return new Circle.Info(pos, r, alpha, progress);
        }
    }

    public static final class Info {
        public final PointF pos;
        public final float r;
        public final float alpha;
        public final float progress;

        public Info(PointF pos, float r, float alpha, float progress) {
            this.pos = pos;
            this.r = r;
            this.alpha = alpha;
            this.progress = progress;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Info)) {
                return false;
            }
            Info other = (Info) o;
            // Float.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, matching the
            // floatToIntBits values that hashCode uses, so equal objects share a hash.
            return Objects.equals(pos, other.pos) && Float.compare(r, other.r) == 0
                    && Float.compare(alpha, other.alpha) == 0 && Float.compare(progress, other.progress) == 0;
        }

        @Override
        public int hashCode() {
            int result = (pos != null ? pos.hashCode() : 0) * 31;
            result = (Float.floatToIntBits(r) + result) * 31;
            result = (Float.floatToIntBits(alpha) + result) * 31;
            return Float.floatToIntBits(progress) + result;
        }

        @Override
        public String toString() {
            return new StringBuilder("Info(pos=").append(pos).append(", r=").append(r).append(", alpha=").append(alpha)
                    .append(", progress=").append(progress).append(")").toString();
        }
    }
}
