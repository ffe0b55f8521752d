/*
 * Rounded badge at the end of an explorer row that shows, for a file item, text formatted by
 * AppUtils from the index PlayerSessionStore reports for its path. updateText reads that value and
 * toggles a ToggleAnimator to show or hide the badge. Each animator step requests a layout, and
 * onMeasure multiplies the width by the animator value, so the badge grows or shrinks in place.
 * setItemIsPlaying switches both paints between normal and playing colors, and while attached the
 * view follows store changes through onAnimationEnd.
 */
package app.ui.explorer.item;

import app.common.AppUtils;
import app.animation.scheduler.ToggleAnimator;
import app.player.session.PlayerSessionStore;
import app.files.tree.items.FileItem;
import app.files.tree.items.FsItem;
import app.resource.cache.ColorRes;
import app.ui.FontProvider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import f.c.a.a.d.n.p;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PlayingIndicatorView extends View {
    public FsItem item;
    public boolean itemIsPlaying;
    public final int normalTextColor = ColorRes.indicatorTextColor;
    public final int playingTextColor;
    public final int normalBgColor = ColorRes.indicatorBgColor;
    public final int playingBgColor;
    public final int horizontalPadding;
    public final float textSize;
    /**
     * Its value scales the measured width in onMeasure, which makes it the show/hide animation.
     */
    public final ToggleAnimator visibilityAnimator = new ToggleAnimator(false, 1);
    /**
     * Listener registered with the session store while attached; it reruns updateText with
     * animation.
     */
    public final Function0<Unit> onAnimationEnd;
    /**
     * When no value is found, updateText keeps the previous text, so a hiding badge still shows it
     * while shrinking.
     */
    public String text = "";

    public final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint;
    /**
     * Font metrics report ascent as negative, so the sign is flipped; this height is used for both
     * the measured height and the baseline.
     */
    public final float ascent;

    public PlayingIndicatorView(Context context) {
        super(context);
        if (context != null) {
            this.playingTextColor = ColorRes.primaryColor;
            this.playingBgColor = ColorRes.selectDarkColor;
            this.horizontalPadding = p.b(8);
            this.verticalPadding = p.b(8);
            this.edgePadding = p.b(8);
            this.textSize = p.a(15);
            this.cornerRadius = p.b(4);
            final class LayoutRequester extends Lambda implements Function1 {
                @Override
                public Object invoke(Object obj) {
                    ((Number) obj).floatValue();
                    PlayingIndicatorView.this.requestLayout();
                    return Unit.INSTANCE;
                }

                public LayoutRequester() {
                    super(1);
                }
            }
            this.visibilityAnimator.listener = new LayoutRequester();
            this.visibilityAnimator.setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator());
            // Showing and hiding each take 200 ms.
            this.visibilityAnimator.inDuration = 200L;
            this.visibilityAnimator.outDuration = 200L;
            final class TextRefresher extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    PlayingIndicatorView.access$updateText(PlayingIndicatorView.this, true);
                    return Unit.INSTANCE;
                }

                public TextRefresher() {
                    super(0);
                }
            }
            this.onAnimationEnd = new TextRefresher();
            Paint paint = FontProvider.newPaint();
            // Center alignment makes the x passed to drawText the horizontal middle of the text.
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(this.textSize);
            this.textPaint = paint;
            this.ascent = -this.textPaint.getFontMetrics().ascent;
            return;
        }
        Intrinsics.throwParameterIsNullException("context");
        throw null;
    }

    public final FsItem getItem() {
        return this.item;
    }

    public final void setItem(FsItem fsItem) {
        this.item = fsItem;
        updateText(false);
    }

    public final boolean getItemIsPlaying() {
        return this.itemIsPlaying;
    }

    public final void setItemIsPlaying(boolean itemIsPlaying) {
        this.itemIsPlaying = itemIsPlaying;
        // Only colors change, so invalidate is enough here; the size does not depend on the
        // playing flag.
        this.bgPaint.setColor(this.itemIsPlaying ? this.playingBgColor : this.normalBgColor);
        this.textPaint.setColor(this.itemIsPlaying ? this.playingTextColor : this.normalTextColor);
        invalidate();
    }

    public final int verticalPadding;
    public final int edgePadding;
    public final int cornerRadius;

    public final void updateText(boolean animate) {
        FsItem fsItem = this.item;
        if (fsItem != null) {
            PlayerSessionStore playerSessionStore = PlayerSessionStore.INSTANCE;
            Integer num;
            // Only file items can have a stored value, so folders and other items get null and the
            // badge is hidden.
            if (!(fsItem instanceof FileItem)) {
                num = null;
            } else {
                num = playerSessionStore.getLastPlayedIndex(((FileItem) fsItem).path);
            }
            if (num != null) {
                this.text = AppUtils.instance.formatDuration(num.intValue(), null);
            }
            // The second argument is the inverse of animate, so setItem and attaching pass false
            // and store updates pass true.
            this.visibilityAnimator.setChecked(num != null, !animate);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas != null) {
            super.draw(canvas);
            // Width of the background shape, which starts after edgePadding on the left.
            int rectWidth = getWidth() - this.edgePadding;
            int height = getHeight();
            // Rounded-rectangle background spanning from edgePadding to the right edge
            float left = (float) this.edgePadding;
            float top = 0F;
            float radius = (float) this.cornerRadius;
            float diameter = 2 * radius;
            float leftArcRight = left + diameter;
            float topArcBottom = top + diameter;
            float bottom = ((float) height) + top;
            float bottomArcTop = bottom - diameter;
            // Example: with a view 60 wide, edgePadding 8 and radius 4, the shape spans x 8 to 60,
            // and the top-left arc fits in the square 8 to 16.
            float right = ((float) rectWidth) + left;
            float rightArcLeft = right - diameter;
            Path path = new Path();
            path.arcTo(new RectF(left, top, leftArcRight, topArcBottom), 180.0f, 90.0f);
            path.arcTo(new RectF(rightArcLeft, top, right, topArcBottom), 270.0f, 90.0f);
            path.arcTo(new RectF(rightArcLeft, bottomArcTop, right, bottom), 0.0f, 90.0f);
            path.arcTo(new RectF(left, bottomArcTop, leftArcRight, bottom), 90.0f, 90.0f);
            // Closing back to the start of the first arc finishes the outline, which bgPaint then
            // fills.
            path.lineTo(left, top + radius);
            canvas.drawPath(path, this.bgPaint);
            // Text x is the middle of the area right of edgePadding, (width − edgePadding) / 2 +
            // edgePadding. The baseline is 85% of the ascent below the top padding.
            canvas.drawText(this.text, ((float) (getWidth() - this.edgePadding)) / 2.0f + ((float) this.edgePadding), (this.ascent * 0.85f) + ((float) this.verticalPadding), this.textPaint);
            return;
        }
        Intrinsics.throwParameterIsNullException("canvas");
        throw null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Function0<Unit> listener = this.onAnimationEnd;
        if (listener != null) {
            // Registers for store changes, then refreshes without animation so a newly attached
            // badge matches the store.
            PlayerSessionStore.storage.addListener(listener);
            updateText(false);
            return;
        }
        Intrinsics.throwParameterIsNullException("listener");
        throw null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Function0<Unit> listener = this.onAnimationEnd;
        if (listener != null) {
            // Removes the same object that was registered on attach.
            PlayerSessionStore.storage.removeListener(listener);
        } else {
            Intrinsics.throwParameterIsNullException("listener");
            throw null;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the ascent plus both vertical paddings. The width is the text width plus
        // both horizontal paddings plus edgePadding, times the animator value: text 40 with
        // paddings of 8 gives 40 + 16 + 8 = 64 at value 1 and 32 at 0.5.
        int measuredHeight = (int) (this.ascent + ((float) (this.verticalPadding * 2)));
        setMeasuredDimension((int) ((this.textPaint.measureText(this.text) + ((float) (this.horizontalPadding * 2)) + ((float) this.edgePadding)) * this.visibilityAnimator.value), measuredHeight);
    }

    public static final void access$updateText(PlayingIndicatorView playingIndicatorView, boolean z) {
        playingIndicatorView.updateText(z);
    }
}
