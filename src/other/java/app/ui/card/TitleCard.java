/*
 * Builds a centered card view that stacks a title, an optional subtitle and an optional button in
 * a vertical LinearLayout. The constructor uses the mask bits to decide which optional parts
 * exist, creates them and adds them to the container from top to bottom; the card itself holds
 * only that container. onMeasure gives the container a width clamped to the static maxWidth and a
 * height capped at maxHeight. onLayout then centers it in whatever space the card received, so
 * measure must run before layout.
 */
package app.ui.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.icon.StyledButton;
import app.resource.cache.ColorRes;
import app.resource.cache.DimenResource;
import app.resource.cache.StringResource;
import app.ui.ScreenMetrics;
import app.ui.text.StyledTextView;

import f.c.a.a.d.n.p;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class TitleCard extends ViewGroup {
    public static final int maxHeight;
    public static final int maxWidth;
    public final StyledButton button;
    public final LinearLayout container;
    public final StyledTextView subtitleView;
    public final StyledTextView titleView;

    static {
        // Both limits are computed once when the class loads, from ScreenMetrics.displaySize, and
        // then stay fixed. With a 1080x1920 display, maxWidth is 810 and maxHeight is 960; the int
        // cast drops any fraction.
        maxWidth = (int) (ScreenMetrics.displaySize.x * 0.75F);
        maxHeight = (int) (ScreenMetrics.displaySize.y * 0.5F);
    }

    public TitleCard( Context context, StringResource title, StringResource subtitle, StringResource buttonText, Function0 onClick, boolean accent, int mask) {
        super(context);
        StyledTextView styledTextView;
        StyledButton styledButton;
        if (context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        } else if (title != null) {
            // Each set mask bit discards the caller's argument: 4 drops the subtitle, 8 the button
            // text, 16 the click handler, and 32 forces accent to false. A mask of 12 therefore
            // yields a card with neither subtitle nor button.
            subtitle = (mask & 4) != 0 ? null : subtitle;
            buttonText = (mask & 8) != 0 ? null : buttonText;
            onClick = (mask & 16) != 0 ? null : onClick;
            if ((mask & 32) != 0) {
                accent = false;
            }
            // Mask 96 sets bits 32 and 64, so StyledTextView replaces maxLines and minLines with
            // null and keeps every other argument as passed.
            StyledTextView titleTextView = new StyledTextView(context, title, new DimenResource(19), ColorRes.fgColor, 17, null, null, TextUtils.TruncateAt.END, 96);
            titleTextView.setPadding(0, 0, 0, p.b(8));
            this.titleView = titleTextView;
            if (subtitle != null) {
                styledTextView = new StyledTextView(context, subtitle, new DimenResource(15), ColorRes.fgTranslucentColor, 17, null, null, TextUtils.TruncateAt.END, 96);
                styledTextView.setPadding(0, 0, 0, p.b(24));
            } else {
                styledTextView = null;
            }
            this.subtitleView = styledTextView;
            // The button needs both a label and a handler; if either is missing the card has no
            // button, and accent then has no effect.
            if (buttonText == null || onClick == null) {
                styledButton = null;
            } else {
                styledButton = new StyledButton(context, buttonText, onClick, StyledButton.Placement.MIDDLE, accent ? StyledButton.Variant.ACCENT : StyledButton.Variant.NORMAL);
                styledButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            this.button = styledButton;
            this.container = new LinearLayout(context);
            this.container.setOrientation(LinearLayout.VERTICAL);
            // Children are added as title, subtitle, button, so the vertical order on screen
            // follows that sequence even when parts are skipped.
            this.container.addView(this.titleView);
            StyledTextView subtitleTextView = this.subtitleView;
            if (subtitleTextView != null) {
                this.container.addView(subtitleTextView);
            }
            StyledButton cardButton = this.button;
            if (cardButton != null) {
                this.container.addView(cardButton);
            }
            addView(this.container);
        } else {
            Intrinsics.throwParameterIsNullException("title");
            throw null;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int measuredWidth = this.container.getMeasuredWidth();
        int measuredHeight = this.container.getMeasuredHeight();
        // The leftover space is split equally on both sides. For a card 1080 wide and a container
        // measured 810, left is 135 and right is 945. With an odd leftover such as 271, integer
        // division gives 135 per side, so the laid-out box is one pixel wider than measured.
        int width = (getWidth() - measuredWidth) / 2;
        int height = (getHeight() - measuredHeight) / 2;
        this.container.layout(width, height, getWidth() - width, getHeight() - height);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED spec carries no usable size, so the card treats it as zero, which also
        // makes the container's exact width zero.
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            width = 0;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.UNSPECIFIED) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            height = 0;
        }
        // Width is EXACTLY the smaller of the available width and maxWidth, so the container never
        // exceeds maxWidth. Height is only an upper bound, so the container wraps its children up
        // to maxHeight.
        this.container.measure(MeasureSpec.makeMeasureSpec(Math.min(maxWidth, width), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(Math.min(maxHeight, height), MeasureSpec.AT_MOST));
        // The card claims the full size it was offered, not the container's size, which is what
        // lets onLayout center the container inside it.
        setMeasuredDimension(width, height);
    }
}
