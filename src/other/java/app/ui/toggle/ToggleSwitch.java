/*
 * Draws an on/off switch: a rounded track, a thumb circle that slides along it, and a translucent
 * ripple around the thumb while pressed. Two ToggleAnimators get FloatActionLambda callbacks bound
 * to this view. The static update methods set checkedPosition and pressedPercentage and
 * invalidate, and draw interpolates the thumb offset and all colours from those values. A click
 * runs toggle, then setChecked, then setCheckedAnimated, which notifies onCheckedChange and drives
 * the check animator. suppressCallback keeps the nested setChecked call from re-entering
 * setCheckedAnimated.
 */
package app.ui.toggle;

import app.resource.cache.ColorRes;
import app.animation.scheduler.ToggleAnimator;
import app.ui.PathUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import f.c.a.a.d.n.p;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.FloatActionLambda;

public final class ToggleSwitch extends View {

    /**
     * May be null, either passed as null or forced to null by bit 2 of defaultsMask; in that case
     * it is skipped.
     */
    public final Function1<Boolean, Unit> onCheckedChange;

    /**
     * The sizes come from p.b. In draw, thumbSize is the track length, trackHeight the track
     * thickness, pressRippleSize the thumb diameter and trackPadding the full ripple diameter.
     */
    public final int thumbSize = p.b(28);
    public final int trackHeight = p.b(12);
    public final int pressRippleSize = p.b(18);
    public final int trackPadding = p.b(32);

    /**
     * Content size that onMeasure reports before padding is added.
     */
    public final int totalWidth = thumbSize + trackPadding;
    public final int totalHeight = trackPadding;

    public final int checkedColor = ColorRes.primaryColor;
    public final int uncheckedColor = ColorRes.fgTranslucentColor;

    /**
     * Both thumb colours are the same, so the thumb interpolation in draw yields that colour at
     * every position.
     */
    public final int thumbColor = ColorRes.fgColor;
    public final int thumbUncheckedColor = ColorRes.fgColor;

    /**
     * Primary colour with its alpha scaled to 15%, so alpha 255 becomes (int)38.25 = 38; the
     * unchecked ripple below uses 10%, so 255 becomes 25.
     */
    public final int checkedRippleColor = Color.argb(
            (int) (Color.alpha(ColorRes.primaryColor) * 0.15F),
            Color.red(ColorRes.primaryColor),
            Color.green(ColorRes.primaryColor),
            Color.blue(ColorRes.primaryColor)
    );
    public final int uncheckedRippleColor = Color.argb(
            (int) (Color.alpha(ColorRes.fgColor) * 0.1F),
            Color.red(ColorRes.fgColor),
            Color.green(ColorRes.fgColor),
            Color.blue(ColorRes.fgColor)
    );

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Logical state, which changes at once in setChecked while checkedPosition follows through the
     * animator.
     */
    public boolean checked;
    /**
     * Starts at 0 or 1 to match checked; draw uses it as the interpolation factor for the offset
     * and the colours.
     */
    public float checkedPosition;
    /**
     * Scales the ripple radius; draw skips the ripple while this is 0 or below.
     */
    public float pressedPercentage;

    /**
     * Set only around setCheckedAnimated's own setChecked call, so that call updates the field
     * without calling setCheckedAnimated again.
     */
    public boolean suppressCallback;

    public final ToggleAnimator checkAnimator;
    public final ToggleAnimator pressAnimator;

    public ToggleSwitch(
            Context context,
            Function1<Boolean, Unit> onCheckedChange,
            boolean checked,
            int defaultsMask) {

        super(context);

        // Set bits in defaultsMask replace the matching argument with its default value
        if ((defaultsMask & 2) != 0) {
            onCheckedChange = null;
        }
        if ((defaultsMask & 4) != 0) {
            checked = false;
        }

        this.onCheckedChange = onCheckedChange;

        // Clicks reach toggle through ToggleClickListener.
        setOnClickListener(new ToggleClickListener(this));

        this.checked = checked;
        // Starting at the end position shows the thumb at rest on the first frame, without
        // animating.
        this.checkedPosition = checked ? 1f : 0f;

        // The check animator starts in the same state as checked; the press animator below starts
        // unpressed.
        ToggleAnimator checkAnimator = new ToggleAnimator(checked);
        checkAnimator.onValueChanged = new FloatActionLambda(0, this);
        this.checkAnimator = checkAnimator;

        ToggleAnimator pressAnimator = new ToggleAnimator(false, 1);
        pressAnimator.onValueChanged = new FloatActionLambda(1, this);
        this.pressAnimator = pressAnimator;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        int contentLeft = getPaddingLeft();
        int contentTop = getPaddingTop();
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        int contentCenterX = contentLeft + contentWidth / 2;
        int contentCenterY = contentTop + contentHeight / 2;

        // The thumb centre moves by maxOffset * (checkedPosition - 0.5): maxOffset/2 left of
        // centre at 0, centred at 0.5, and maxOffset/2 right at 1.
        float maxOffset = thumbSize - trackHeight;
        float offset = maxOffset * (checkedPosition - 0.5f);

        // Each channel is unchecked + (checked - unchecked) * checkedPosition, truncated; for
        // alpha 0 to 255 at position 0.5 this gives 0 + (int)127.5 = 127.
        paint.setColor(Color.argb(
                Color.alpha(uncheckedColor) + (int) ((Color.alpha(checkedColor) - Color.alpha(uncheckedColor)) * checkedPosition),
                Color.red(uncheckedColor) + (int) ((Color.red(checkedColor) - Color.red(uncheckedColor)) * checkedPosition),
                Color.green(uncheckedColor) + (int) ((Color.green(checkedColor) - Color.green(uncheckedColor)) * checkedPosition),
                Color.blue(uncheckedColor) + (int) ((Color.blue(checkedColor) - Color.blue(uncheckedColor)) * checkedPosition)
        ));

        // The track is thumbSize wide and trackHeight tall, centred in the padded content area.
        int trackX = contentCenterX - thumbSize / 2;
        int trackY = contentCenterY - trackHeight / 2;

        Path trackPath = PathUtils.roundedRectPath(trackX, trackY, thumbSize, trackHeight);

        canvas.drawPath(trackPath, paint);

        // The ripple is drawn before the thumb so that the thumb stays on top of it.
        if (!(pressedPercentage <= 0)) {
            float thumbCenterX = contentCenterX + offset;
            float thumbCenterY = contentCenterY;
            // The radius grows with pressedPercentage, reaching trackPadding / 2 at 1.
            float rippleRadius = trackPadding * pressedPercentage / 2f;
            paint.setColor(Color.argb(
                    Color.alpha(uncheckedRippleColor) + (int) ((Color.alpha(checkedRippleColor) - Color.alpha(uncheckedRippleColor)) * checkedPosition),
                    Color.red(uncheckedRippleColor) + (int) ((Color.red(checkedRippleColor) - Color.red(uncheckedRippleColor)) * checkedPosition),
                    Color.green(uncheckedRippleColor) + (int) ((Color.green(checkedRippleColor) - Color.green(uncheckedRippleColor)) * checkedPosition),
                    Color.blue(uncheckedRippleColor) + (int) ((Color.blue(checkedRippleColor) - Color.blue(uncheckedRippleColor)) * checkedPosition)
            ));
            canvas.drawCircle(thumbCenterX, thumbCenterY, rippleRadius, paint);
        }

        float thumbCenterX = contentCenterX + offset;
        float thumbCenterY = contentCenterY;
        float thumbRadius = pressRippleSize / 2f;

        paint.setColor(Color.argb(
                Color.alpha(thumbUncheckedColor) + (int) ((Color.alpha(thumbColor) - Color.alpha(thumbUncheckedColor)) * checkedPosition),
                Color.red(thumbUncheckedColor) + (int) ((Color.red(thumbColor) - Color.red(thumbUncheckedColor)) * checkedPosition),
                Color.green(thumbUncheckedColor) + (int) ((Color.green(thumbColor) - Color.green(thumbUncheckedColor)) * checkedPosition),
                Color.blue(thumbUncheckedColor) + (int) ((Color.blue(thumbColor) - Color.blue(thumbUncheckedColor)) * checkedPosition)
        ));

        canvas.drawCircle(thumbCenterX, thumbCenterY, thumbRadius, paint);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Copies the view's pressed state into the press animator each time the drawable state
        // changes.
        pressAnimator.setChecked(isPressed(), false);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The desired size is the fixed content size plus padding.
        int desiredWidth = totalWidth + getPaddingLeft() + getPaddingRight();
        int desiredHeight = totalHeight + getPaddingTop() + getPaddingBottom();

        int finalWidth;
        // EXACTLY takes the parent's size. AT_MOST caps the desired size, so desired 100 with a
        // limit of 80 gives 80. Any other mode uses the desired size, and the height follows the
        // same rule.
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.EXACTLY: {
                finalWidth = MeasureSpec.getSize(widthMeasureSpec);
                break;
            }

            case MeasureSpec.AT_MOST: {
                finalWidth = Math.min(desiredWidth, MeasureSpec.getSize(widthMeasureSpec));
                break;
            }

            case MeasureSpec.UNSPECIFIED:
            default: {
                finalWidth = desiredWidth;
                break;
            }
        }

        int finalHeight;
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.EXACTLY: {
                finalHeight = MeasureSpec.getSize(heightMeasureSpec);
                break;
            }

            case MeasureSpec.AT_MOST: {
                finalHeight = Math.min(desiredHeight, MeasureSpec.getSize(heightMeasureSpec));
                break;
            }

            case MeasureSpec.UNSPECIFIED:
            default: {
                finalHeight = desiredHeight;
                break;
            }
        }

        setMeasuredDimension(finalWidth, finalHeight);
    }

    public final void setChecked(boolean checked) {
        // Equal values do nothing, so repeated calls neither notify nor drive the animator again.
        if (this.checked != checked) {
            this.checked = checked;
            // When the call comes from setCheckedAnimated the flag is set, so only the field is
            // updated and no second notification follows.
            if (!suppressCallback) {
                setCheckedAnimated(checked, true);
            }
        }
    }

    // Entry points for the animator callbacks, which cannot reach the private setters
    public static final void updateCheckedFloat(ToggleSwitch toggle, float checkedPosition) {
        toggle.setCheckedFloat(checkedPosition);
    }

    public static final void updatePressedPercentage(ToggleSwitch toggle, float pressedPercentage) {
        toggle.setPressedPercentage(pressedPercentage);
    }

    public final boolean getChecked() {
        return checked;
    }

    /**
     * Invalidates on each animator update so that draw runs with the new position.
     */
    private void setCheckedFloat(float checkedPosition) {
        this.checkedPosition = checkedPosition;
        invalidate();
    }

    /**
     * Flips through setChecked, so a click both notifies onCheckedChange and animates.
     */
    public final void toggle() {
        setChecked(!checked);
    }

    private void setPressedPercentage(float pressedPercentage) {
        this.pressedPercentage = pressedPercentage;
        invalidate();
    }

    /**
     * Can be called directly, and then it notifies even if the value has not changed. It passes
     * !animated as the animator's second argument and syncs the checked field through setChecked
     * while the callback is suppressed.
     */
    public final void setCheckedAnimated(boolean checked, boolean animated) {
        if (onCheckedChange != null) {
            onCheckedChange.invoke(checked);
        }
        // The animator is given the new state only after the listener has been notified.
        checkAnimator.setChecked(checked, !animated);
        suppressCallback = true;
        setChecked(checked);
        suppressCallback = false;

    }

}
