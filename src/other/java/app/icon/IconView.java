/*
 * Draws a tappable icon: a background fill clipped to the padded area, a touch ripple over it,
 * then the icon drawable centered at a fixed size. The constructor resolves the initial drawable
 * once to fix iconWidth and iconHeight, and both onMeasure and draw use those values, while
 * setIcon only swaps the resource. Touches reach the RippleIndicator first and then View's default
 * handling, which fires the IconClickListener built from onClick. The ripple requests redraws
 * through InvalidateFunction, and each draw hands it a local RippleDrawer that paints on the
 * current canvas with the shared ripplePaint.
 */
package app.icon;

import app.resource.cache.ColorRes;
import app.resource.cache.DimenResource;
import app.resource.cache.DrawableResource;
import app.resource.cache.LazyResource;
import app.ui.refresh.ripple.RippleIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.graphics.Color;

import f.c.a.a.d.n.p;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Icon view
 */
public final class IconView extends View {
    /**
     * Ripple tint, copied into ripplePaint in the constructor; draw then overwrites that paint's
     * alpha for every shape it paints.
     */
    public final int rippleColor;
    public final RippleIndicator ripple;
    public final Paint ripplePaint;
    public final Paint bgPaint;
    public final int iconWidth;
    public final int iconHeight;
    /**
     * Space added on each side of the icon when computing the minimum measured size; draw does not
     * use it and simply centers the icon.
     */
    public final int iconPadding = (int) p.a(8.0F);
    /**
     * Mirrors bgPaint's color; change it only through setBgColor so the paint and a redraw follow.
     */
    public int bgColor;
    /**
     * Lazily resolved drawable source; getDrawable fetches it with the view's context on every
     * call.
     */
    public DrawableResource icon;

    @Override
    public void draw(Canvas canvas) {
        if (canvas == null) {
            Intrinsics.throwParameterIsNullException("canvas");
            throw null;
        } else {
            super.draw(canvas);
            // The content area inside the padding; everything below is clipped to it, and the
            // save/restore pair keeps that clip from affecting later drawing on this canvas.
            final Rect rect = new Rect(this.getPaddingLeft(), this.getPaddingTop(), this.getWidth() - this.getPaddingRight(), this.getHeight() - this.getPaddingBottom());
            canvas.save();
            canvas.clipRect(rect);
            canvas.drawRect(rect, this.bgPaint);
            // The whole area is tinted with the ripple color at the indicator's progress, e.g.
            // progress 0.5 gives alpha (int) 127.5 = 127; the circles below reuse the same paint
            // and reset its alpha.
            this.ripplePaint.setAlpha((int)(255F * this.ripple.progress));
            canvas.drawRect(rect, this.ripplePaint);

            // Draws one ripple circle
            final class RippleDrawer extends Lambda implements Function4 {
                @Override
                public Object invoke(Object pos, Object radius, Object alpha, Object maxRadius) {
                    this.drawRipple((PointF)pos, ((Number)radius).floatValue(), ((Number)alpha).floatValue(), ((Number)maxRadius).floatValue());
                    return Unit.INSTANCE;
                }

                /**
                 * Scales the 0 to 1 alpha to 0 to 255 on the shared ripplePaint, so each circle
                 * replaces the alpha left by the tint rect or the previous circle.
                 */
                public final void drawRipple(PointF pos, float radius, float alpha, float maxRadius) {
                    if (pos == null) {
                        Intrinsics.throwParameterIsNullException("pos");
                        throw null;
                    } else {
                        IconView.this.ripplePaint.setAlpha((int)(255F * alpha));
                        canvas.drawCircle(pos.x, pos.y, radius, IconView.this.ripplePaint);
                    }
                }

                /**
                 * The arity passed to Lambda is 4, matching Function4.
                 */
                public RippleDrawer() {
                    super(4);
                }
            }
            // Runs inside the clip and before the icon, so ripple circles sit beneath the icon and
            // never spill past the padding.
            this.ripple.draw(new RippleDrawer());
            float k = 0.5F;
            // Centers the icon in the padded area: with width 100 and padding 10 on each side, the
            // center x is 10 + 80 * 0.5 = 50, so a 24-pixel-wide icon gets left 38 and right 62.
            float iconCenterX = (float)this.getPaddingLeft() + ((float)this.getWidth() - (float)this.getPaddingLeft() - (float)this.getPaddingRight()) * k;
            float iconCenterY = (float)this.getPaddingTop() + ((float)this.getHeight() - (float)this.getPaddingTop() - (float)this.getPaddingBottom()) * k;
            float halfIconWidth = (float)this.iconWidth * k;
            float halfIconHeigth = (float)this.iconHeight * k;
            // The bounds use the width and height fixed at construction, not the current
            // drawable's own size, and each edge is truncated to int.
            this.getDrawable().setBounds(new Rect((int)(iconCenterX - halfIconWidth), (int)(iconCenterY - halfIconHeigth), (int)(iconCenterX + halfIconWidth), (int)(iconCenterY + halfIconHeigth)));
            this.getDrawable().draw(canvas);
            canvas.restore();
        }
    }

    public final DrawableResource getIcon() {
        return this.icon;
    }

    /**
     * Resolves the icon through its LazyResource with this view's context; draw and the
     * constructor both rely on it, so icon must be set first.
     */
    private final Drawable getDrawable() {
        LazyResource icon = this.icon;
        Context context = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        return (Drawable)icon.get(context);
    }

    public final int getBgColor() {
        return this.bgColor;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The minimum is the icon plus iconPadding on both sides plus the view padding, e.g. a
        // 24-pixel icon with iconPadding 16 and no padding needs 56.
        int minWidth = this.iconWidth + 2 * this.iconPadding + this.getPaddingLeft() + this.getPaddingRight();
        int minHeight = this.iconHeight + 2 * this.iconPadding + this.getPaddingTop() + this.getPaddingBottom();
        int measured;
        // At-most never exceeds the minimum size.
        switch(MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.UNSPECIFIED:
            default:
                measured = minWidth;
                break;
            // With a minimum of 56, a limit of 40 measures 40 and a limit of 100 still measures
            // 56.
            case MeasureSpec.AT_MOST:
                measured = Math.min(minWidth, MeasureSpec.getSize(widthMeasureSpec));
                break;
            // An exact size is taken as given even when it is below the minimum; the icon is then
            // still centered and is clipped to the padded area.
            case MeasureSpec.EXACTLY:
                measured = MeasureSpec.getSize(widthMeasureSpec);
        }

        int w = measured;
        switch(MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.UNSPECIFIED:
            default:
                measured = minHeight;
                break;
            case MeasureSpec.AT_MOST:
                measured = Math.min(minHeight, MeasureSpec.getSize(heightMeasureSpec));
                break;
            case MeasureSpec.EXACTLY:
                measured = MeasureSpec.getSize(heightMeasureSpec);
        }

        int h = measured;
        setMeasuredDimension(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            Intrinsics.throwParameterIsNullException("event");
            throw null;
        } else {
            // The ripple sees every event first; the null with mask 2 makes the indicator use its
            // own default for its second parameter.
            RippleIndicator.onTouchEvent$default(this.ripple, event, null, 2);
            // View's own handling then performs the click that runs IconClickListener, and
            // returning true keeps the rest of the gesture coming to this view.
            super.onTouchEvent(event);
            return true;
        }
    }

    /**
     * Does nothing when the color is unchanged; otherwise it keeps bgPaint in step and redraws.
     */
    public final void setBgColor(int value) {
        if (this.bgColor != value) {
            this.bgColor = value;
            this.bgPaint.setColor(this.bgColor);
            this.invalidate();
        }
    }

    /**
     * An equal resource is ignored; a new one triggers layout and a redraw, but the drawable is
     * still sized with the iconWidth and iconHeight read in the constructor.
     */
    public final void setIcon(DrawableResource value) {
        if (value == null) {
            Intrinsics.throwParameterIsNullException("value");
            throw null;
        } else {
            if (!Intrinsics.areEqual(this.icon, value)) {
                this.icon = value;
                this.requestLayout();
            }

        }
    }

    public IconView(Context context, DrawableResource initialIcon, Function0<Unit> onClick) {
        super(context);
        if (context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        } else if (initialIcon == null) {
            Intrinsics.throwParameterIsNullException("initialIcon");
            throw null;
        } else if (onClick == null) {
            Intrinsics.throwParameterIsNullException("onClick");
            throw null;
        } else {
            this.rippleColor = Color.BLACK;
            this.icon = initialIcon;
            // A missing ColorRes.INSTANCE throws before any paint is built.
            if (ColorRes.INSTANCE == null) {
                throw null;
            }
            this.bgColor = ColorRes.bgColor;
            InvalidateFunction invalidate = new InvalidateFunction(this);
            // The indicator receives InvalidateFunction so it can request redraws of this view.
            this.ripple = new RippleIndicator(context, invalidate, new DimenResource(30), new DimenResource(60), null, 0.3F, 16);
            Paint paint = new Paint();
            paint.setColor(this.bgColor);
            this.bgPaint = paint;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(this.rippleColor);
            this.ripplePaint = paint;
            // The icon size is read once here from the initial drawable and is not refreshed
            // later.
            this.iconWidth = p.b(this.getDrawable());
            this.iconHeight = p.a(this.getDrawable());
            // Setting a listener also makes the view clickable, which View's onTouchEvent needs in
            // order to perform the click.
            this.setOnClickListener(new IconClickListener(onClick));
        }
    }

    /**
     * A Kotlin function reference to invalidate on a captured IconView: the name, owner and
     * signature describe that target for reflection, and invoke simply calls it.
     */
    static final class InvalidateFunction extends FunctionReference implements Function0 {
        @Override
        public final String getName() {
            return "invalidate";
        }

        @Override
        public final KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(IconView.class);
        }

        @Override
        public final String getSignature() {
            return "invalidate()V";
        }

        @Override
        public Object invoke() {
            ((IconView)this.receiver).invalidate();
            return Unit.INSTANCE;
        }

        /**
         * Zero is the referenced method's arity, and the receiver is the view that invalidate runs
         * on.
         */
        InvalidateFunction(IconView $receiver) {
            super(0, $receiver);
        }
    }
}
