/*
 * A LinearLayout that paints its own background and a touch ripple beneath its children. Touch
 * events go to a RippleIndicator, which requests redraws through an InvalidateReference to this
 * layout. Each dispatchDraw then paints the background colour, then a full-size wash of the ripple
 * colour whose opacity follows the indicator's progress, then the indicator's circles. All of
 * these use one shared Paint, and the children draw on top afterwards.
 */
package app.ui.toggle;

import app.resource.cache.ColorRes;
import app.ui.refresh.ripple.RippleIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public class RippleLayout extends LinearLayout {

    /**
     * Reused for every shape in dispatchDraw, so each step sets colour or alpha before painting.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int backgroundColor;
    public int rippleColor;
    public final RippleIndicator rippleController;

    public RippleLayout(
        Context context,
        int backgroundColor,
        int rippleColor,
        int defaultsMask
    ) {
        super(context);
        // Set bits in defaultsMask replace the matching color with its default value
        if ((defaultsMask & 2) != 0) {
            backgroundColor = ColorRes.bgColor;
        }
        if ((defaultsMask & 4) != 0) {
            rippleColor = ColorRes.rippleColor;
        }
        this.backgroundColor = backgroundColor;
        this.rippleColor = rippleColor;
        // Passing a reference to this layout's invalidate lets the indicator trigger dispatchDraw
        // calls on this layout.
        this.rippleController = new RippleIndicator(context, new InvalidateReference(this), null, null, null, 0.5f, 28);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        Rect bounds = new Rect(0, 0, getWidth(), getHeight());
        paint.setColor(backgroundColor);
        canvas.drawRect(bounds, paint);

        paint.setColor(rippleColor);
        // setAlpha replaces the ripple colour's own alpha: a progress of 0.4 gives (int)(0.4 *
        // 255) = 102.
        paint.setAlpha((int) (rippleController.progress * 255));
        canvas.drawRect(bounds, paint);

        rippleController.draw(new Function4<PointF, Float, Float, Float, Unit>() {
            @Override
            public Unit invoke(PointF pos, Float radius, Float intensity, Float rippleProgress) {
                // The colour is still rippleColor from above, and only the alpha changes per
                // circle; an intensity of 0.5 gives alpha 127.
                paint.setAlpha((int) (255 * intensity));
                canvas.drawCircle(pos.x, pos.y, radius, paint);
                return Unit.INSTANCE;
            }
        });

        // Called last so that child views paint over the background and the ripple.
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RippleIndicator.onTouchEventWithDefaults(rippleController, event, null, 2);
        super.onTouchEvent(event);
        // Returning true claims every touch event that reaches this layout, so the rest of the
        // gesture keeps arriving here.
        return true;
    }

    public static final Paint paintOf(RippleLayout layout) {
        return layout.paint;
    }

    public final int getBgColor() {
        return backgroundColor;
    }

    public final int getRippleColor() {
        return rippleColor;
    }

    /**
     * Both colour setters invalidate, so the next draw uses the new value.
     */
    public final void setBgColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        invalidate();
    }

    public final void setRippleColor(int rippleColor) {
        this.rippleColor = rippleColor;
        invalidate();
    }

}
