/*
 * Dims whatever lies beneath with a 75% black fill whose strength follows a ToggleAnimator, and
 * turns taps into a callback. setActive hands the new state to the animator, the animator's
 * listener invalidates on each update, and draw reads the animator's current value to scale the
 * alpha. While active, the view claims every touch; while inactive, it defers to View's default
 * handling.
 */
package app.overlay;

import app.animation.scheduler.ToggleAnimator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OverlayScrimView extends View {
    public boolean active;
    public final int scrimColor;
    public final ToggleAnimator animator;
    public final Function0<Unit> onScrimClick;

    @Override
    public void draw(Canvas canvas) {
        if (canvas == null) {
            Intrinsics.throwParameterIsNullException("canvas");
            throw null;
        } else {
            super.draw(canvas);
            // Alpha is the scrim's alpha times the animator value: 191 at full strength and 95 at
            // 0.5 (191 * 0.5 = 95.5, truncated); the RGB parts stay black.
            int color = this.scrimColor;
            float value = this.animator.value;
            canvas.drawColor(Color.argb((int)((float) Color.alpha(color) * value), Color.red(color), Color.green(color), Color.blue(color)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            Intrinsics.throwParameterIsNullException("event");
            throw null;
        } else if (this.active) {
            // The click fires only if the finger lifts inside the view bounds.
            if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= 0F && event.getX() < (float) this.getWidth() && event.getY() >= 0F && event.getY() < (float) this.getHeight()) {
                this.onScrimClick.invoke();
            }

            // Returning true while active keeps touches from reaching the views beneath, whether
            // or not the click fired.
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public final boolean getActive() {
        return this.active;
    }

    /**
     * Only a real change is passed to the animator through setChecked.
     */
    public final void setActive(boolean value) {
        if (this.active != value) {
            this.active = value;
            this.animator.setChecked(this.active, false);
        }
    }

    public OverlayScrimView(Context context, Function0<Unit> onClickListener) {
        super(context);
        if (context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        } else if (onClickListener == null) {
            Intrinsics.throwParameterIsNullException("onClickListener");
            throw null;
        } else {
            this.onScrimClick = onClickListener;
            // Three quarters of black's full alpha gives (int) 191.25 = 191.
            this.scrimColor = Color.argb((int) (Color.alpha(Color.BLACK) * 0.75F), Color.red(Color.BLACK), Color.green(Color.BLACK), Color.blue(Color.BLACK));
            ToggleAnimator animator = new ToggleAnimator(false, 1);
            // The fade-in and the fade-out use the same duration of 200.
            animator.inDuration = 200L;
            animator.outDuration = 200L;

            // Redraws as the animation progresses
            final class RedrawListener extends Lambda implements Function1 {
                @Override
                public Object invoke(Object progress) {
                    ((Number) progress).floatValue();
                    OverlayScrimView.this.invalidate();
                    return Unit.INSTANCE;
                }

                public RedrawListener() {
                    super(1);
                }
            }
            animator.listener = new RedrawListener();
            this.animator = animator;
        }
    }
}
