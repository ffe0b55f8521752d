/*
 * Wraps a single child view and animates how much of its height is shown, using a ToggleAnimator
 * whose value scales the measured height. Each change of the animated value requests a new layout,
 * so onMeasure recomputes the height from the current value. onLayout then places the full-size
 * child centered on the shrunken box. collapse and toggle only change the animator's checked
 * state, and the visible effect comes through that listener. The static $default helpers fill in
 * animated=true when bit 1 of the mask is set.
 */
package app.ui.collapsible;

import app.animation.scheduler.ToggleAnimator;

import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CollapsibleView extends ViewGroup {

    public final ToggleAnimator animator;
    public final View content;
    public final Integer maxHeight;

    /**
     * A null maxHeight means no cap; expanded sets the animator's starting state.
     */
    public CollapsibleView( View view, boolean expanded, Integer maxHeight) {
        super(view.getContext());

        this.content = view;
        this.maxHeight = maxHeight;
        this.animator = new ToggleAnimator(expanded);

        this.animator.inDuration = 200L;
        this.animator.outDuration = 200L;

        // relayout whenever the animated value changes
        this.animator.listener = new Function1<Float, Unit>() {
            @Override
            public Unit invoke( Float value) {
                value.floatValue();
                // Re-running measure is how a new animated value reaches the view's height,
                // because onMeasure reads animator.value directly.
                requestLayout();
                return Unit.INSTANCE;
            }
        };
        this.animator.setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator());

        addView(this.content);
    }

    public final void collapse(boolean animated) {
        // The second argument is the negation of animated, so collapse(false) passes true to
        // setChecked.
        this.animator.setChecked(false, !animated);
    }

    public final void toggle(boolean animated) {
        // The new state is the inverse of the animator's current checked flag, with the same
        // negated animated argument as collapse.
        this.animator.setChecked(!this.animator.checked, !animated);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = getHeight();
        int width = getWidth();
        // The child keeps its full measured height and is centered vertically. Content 400 tall in
        // a view 200 high gives an offset of 100, placing the child from -100 to 300 so its middle
        // part lines up with the view.
        int measuredHeight = (this.content.getMeasuredHeight() - height) / 2;
        this.content.layout(0, -measuredHeight, width, height + measuredHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode != MeasureSpec.AT_MOST) {
            if (mode == MeasureSpec.UNSPECIFIED) {
                if (this.maxHeight != null) {
                    // With no constraint from the parent, maxHeight becomes an AT_MOST bound for
                    // the child before it is measured.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.maxHeight.intValue(), MeasureSpec.AT_MOST);
                }
                this.content.measure(widthMeasureSpec, heightMeasureSpec);
                // The animation scales the height. For example, content 400 tall at value 0.5
                // measures 200.
                height = (int) (((float) this.content.getMeasuredHeight()) * this.animator.value);
            } else if (mode == MeasureSpec.EXACTLY) {
                // An EXACTLY height bypasses the animation: the view takes the child's measured
                // size whatever animator.value is.
                this.content.measure(widthMeasureSpec, heightMeasureSpec);
                setMeasuredDimension(this.content.getMeasuredWidth(), this.content.getMeasuredHeight());
                return;
            } else {
                return;
            }
        } else {
            this.content.measure(widthMeasureSpec, heightMeasureSpec);
            if (this.maxHeight == null) {
                height = this.content.getMeasuredHeight();
            } else {
                // Under AT_MOST the cap is applied after measuring, then scaled; content 600 tall
                // with maxHeight 400 and value 0.25 measures 100.
                height = Math.min(this.content.getMeasuredHeight(), this.maxHeight.intValue());
            }
            height = (int) (((float) height) * this.animator.value);
        }
        setMeasuredDimension(this.content.getMeasuredWidth(), height);
    }

    public static void collapse$default(CollapsibleView view, boolean animated, int mask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: collapse");
        }
        // Bit 1 of mask means animated was omitted and defaults to true; a non-null superCall is
        // rejected with UnsupportedOperationException.
        view.collapse((mask & 1) != 0 ? true : animated);
    }

    public static void toggle$default(CollapsibleView view, boolean animated, int mask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: switch");
        }
        // Same defaulting rule as collapse$default: bit 1 selects animated=true before delegating
        // to toggle.
        view.toggle((mask & 1) != 0 ? true : animated);
    }
}
