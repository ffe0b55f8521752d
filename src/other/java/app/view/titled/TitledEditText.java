/*
 * Extends EditText with a title label and a colon, drawn in a strip of height titleHeight above
 * the text, and a background rectangle filled below that strip. Focus changes toggle
 * focusAnimator, whose values reach setFocusFraction through FocusedValueFunction. That blends the
 * background, label and text colors between their unfocused and focused values. The top padding
 * covers the title strip plus innerPadding, so typed text starts below the label.
 */
package app.view.titled;

import app.animation.scheduler.ToggleAnimator;
import app.resource.cache.ColorRes;
import app.resource.cache.DimenResource;
import app.resource.cache.StringResource;
import app.ui.FontProvider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

public final class TitledEditText extends EditText {

    public static final int titleHeight = f.c.a.a.d.n.p.b(24);
    public static final int innerPadding = f.c.a.a.d.n.p.b(8);
    public static final int horizontalPadding = f.c.a.a.d.n.p.b(8);
    /**
     * Set in the static block at the end, after innerPadding and titleHeight exist, because static
     * fields initialize in textual order.
     */
    public static final int bottomPadding;
    /**
     * Its values arrive through FocusedValueFunction as the focus fraction; onFocusChanged toggles
     * it.
     */
    public final ToggleAnimator focusAnimator;
    public StringResource title;
    public static final int topPadding;
    public final Paint labelPaint;
    public final Paint backgroundPaint;
    /**
     * The unfocused text color, kept so that setFocusFraction blends from the color passed to the
     * constructor.
     */
    public final int textColor;
    public static final float textSize = f.c.a.a.d.n.p.a(15);
    /**
     * Y of the title's baseline, measured from the top of the view, inside the title strip.
     */
    public static final float titleBaseline = textSize + f.c.a.a.d.n.p.b(2);

    public static final int labelColorStart = ColorRes.fgTranslucentColor;
    public static final int labelColorEnd = ColorRes.fgColor;
    public static final int textColorStart = ColorRes.fgColor;
    public static final int textColorEnd = ColorRes.primaryColor;
    public static final int backgroundColorStart = ColorRes.bgDarkColor;
    public static final int backgroundColorEnd = ColorRes.selectColor;

    /**
     * Each set bit of {@code defaultsMask} replaces the matching parameter with its default value.
     */
    public TitledEditText(Context context, String initialText, StringResource initialTitle,
                          DimenResource size, int textColor,
                          int gravity, Integer maxLines, Integer minLines, TextUtils.TruncateAt ellipsize,
                          int defaultsMask)
    {
        super(context);
        // Bit 1 is not tested; bits 2 through 0x100 cover initialText through ellipsize in
        // parameter order.
        if ((defaultsMask & 2) != 0) {
            initialText = "";
        }
        if ((defaultsMask & 4) != 0) {
            initialTitle = new StringResource(null, 1);
        }
        if ((defaultsMask & 8) != 0) {
            size = new DimenResource(20);
        }
        if ((defaultsMask & 0x10) != 0) {
            textColor = ColorRes.fgColor;
        }
        if ((defaultsMask & 0x20) != 0) {
            gravity = 19;
        }
        if ((defaultsMask & 0x40) != 0) {
            maxLines = 1;
        }
        if ((defaultsMask & 0x80) != 0) {
            minLines = 1;
        }
        if ((defaultsMask & 0x100) != 0) {
            ellipsize = TextUtils.TruncateAt.END;
        }

        ToggleAnimator animator = new ToggleAnimator(false, 1);
        // Animated values go through FocusedValueFunction into setFocusFraction on this view; both
        // directions last 200 in the animator's time units.
        animator.onValueChanged = new FocusedValueFunction(this);
        animator.onDuration = 200L;
        animator.offDuration = 200L;
        this.focusAnimator = animator;

        this.title = initialTitle;
        this.labelPaint = FontProvider.newPaint();
        labelPaint.setTextSize(TitledEditText.textSize);

        this.backgroundPaint = new Paint();
        this.textColor = textColor;

        FontProvider.applyFont(this);

        this.setBackgroundColor(ColorRes.transparentColor);
        // size is resolved against the context and applied in pixels.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((Number) size
                .get(context)).floatValue());
        this.setTextColor(textColor);
        this.setGravity(gravity);
        // Single-line mode is on only when maxLines is exactly 1. A null maxLines leaves it off
        // and leaves the line limits unset.
        boolean val = maxLines != null && maxLines == 1;

        this.setSingleLine(val);

        if (maxLines != null) this.setMaxLines(maxLines);
        if (minLines != null) this.setMinLines(minLines);

        this.setEllipsize(ellipsize);
        this.setText(initialText);

        // The top padding leaves room for the title strip painted in draw.
        this.setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding);
        // Gives the background and label paints their unfocused colors before the first draw; at
        // fraction 0 the text keeps textColor.
        this.setFocusFraction(0f);

    }

    /**
     * Blends three colors channel by channel: 0 gives the Start colors (for the text, its own
     * color) and 1 gives the End colors.
     * The cast truncates toward zero, so alpha 0 to 255 at fraction 0.5 gives 127.
     */
    public final void setFocusFraction(float fraction){
        int colorA = TitledEditText.backgroundColorStart;
        int colorB = TitledEditText.backgroundColorEnd;

        int aA = Color.alpha(colorA);
        int rA = Color.red(colorA);
        int gA = Color.green(colorA);
        int bA = Color.blue(colorA);

        int aB = Color.alpha(colorB);
        int rB = Color.red(colorB);
        int gB = Color.green(colorB);
        int bB = Color.blue(colorB);

        // For a falling channel the truncation goes the other way: alpha 255 to 0 at 0.5 gives 255
        // + (int) -127.5 = 128.
        int a = aA + (int)(fraction * (aB - aA));
        int r = rA + (int)(fraction * (rB - rA));
        int g = gA + (int)(fraction * (gB - gA));
        int b = bA + (int)(fraction * (bB - bA));
        this.backgroundPaint.setColor(Color.argb(a, r, g, b));

        colorA = TitledEditText.labelColorStart;
        colorB = TitledEditText.labelColorEnd;

        aA = Color.alpha(colorA);
        rA = Color.red(colorA);
        gA = Color.green(colorA);
        bA = Color.blue(colorA);

        aB = Color.alpha(colorB);
        rB = Color.red(colorB);
        gB = Color.green(colorB);
        bB = Color.blue(colorB);

        a = aA + (int)(fraction * (aB - aA));
        r = rA + (int)(fraction * (rB - rA));
        g = gA + (int)(fraction * (gB - gA));
        b = bA + (int)(fraction * (bB - bA));
        this.labelPaint.setColor(Color.argb(a, r, g, b));

        colorA = this.textColor;
        colorB = TitledEditText.textColorEnd;

        aA = Color.alpha(colorA);
        rA = Color.red(colorA);
        gA = Color.green(colorA);
        bA = Color.blue(colorA);

        aB = Color.alpha(colorB);
        rB = Color.red(colorB);
        gB = Color.green(colorB);
        bB = Color.blue(colorB);

        a = aA + (int)(fraction * (aB - aA));
        r = rA + (int)(fraction * (rB - rA));
        g = gA + (int)(fraction * (gB - gA));
        b = bA + (int)(fraction * (bB - bA));
        this.setTextColor(Color.argb(a, r, g, b));
    }

    @Override
    public void draw( Canvas canvas) {
        if (canvas == null) {
            Intrinsics.throwParameterIsNullException("canvas");
            throw null;
        }
        canvas.save();
        // The canvas comes scrolled with the text: label and background stay in place.
        canvas.translate(this.getScrollX(), this.getScrollY());
        // Covers the view from the bottom of the title strip to its bottom edge, under the text.
        canvas.drawRect(new Rect(0, TitledEditText.titleHeight, this.getWidth(), this.getHeight()),
                 this.backgroundPaint);
        // The clip keeps the label inside the title strip; save() and restore() stop the clip and
        // the scroll from affecting super.draw.
        canvas.clipRect(new Rect(0, 0, this.getWidth(), TitledEditText.titleHeight));
        // The title is resolved against the context on every draw and drawn at x 0, ignoring the
        // horizontal padding.
        canvas.drawText((String) this.title.get(this.getContext()) + ':',
                0.0F, TitledEditText.titleBaseline, this.labelPaint);
        canvas.restore();
        super.draw(canvas);

    }

    @Override
    public void onFocusChanged(final boolean gainFocus,
                                  final int direction, final Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Toggles the animator toward the focused or unfocused state, which drives the color
        // blend.
        this.focusAnimator.setChecked(gainFocus, false);
    }

    public final void setTitle( final StringResource value) {
        if (value == null) {
            Intrinsics.throwParameterIsNullException("value");
            throw null;
        }
        // Redraws only when the title actually changes; draw reads it again on each pass.
        if(!Intrinsics.areEqual(this.title, value)) {
            this.title = value;
            this.invalidate();
        }
    }

    /**
     * Static target of FocusedValueFunction, which passes in the receiver it was built with.
     */
    public static final void onFocusedValueChanged(final TitledEditText editText,
                                                   final float fraction) {
        editText.setFocusFraction(fraction);
    }

    public final StringResource getTitle() {
        return this.title;
    }

    static {
        // Text starts innerPadding below the title strip; the bottom gets innerPadding alone.
        topPadding = TitledEditText.innerPadding + TitledEditText.titleHeight;
        bottomPadding = TitledEditText.innerPadding;
    }
}
