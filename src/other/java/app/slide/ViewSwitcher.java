/*
 * Slides one child view in and another out when the shown view changes. showView stores the
 * request in pendingSwitch, and applyIfReady applies it only while offset is at 1 or above, so a
 * request made during a slide waits and a later request replaces it. applyPendingSwitch moves
 * currentData into lastData, adds the new view, and then either animates offset up from 0 through
 * AnimationScheduler or jumps it straight to 1. SwitchFinished then detaches the outgoing view and
 * looks for a waiting request. Each offset change requests layout, so onMeasure blends the two
 * sizes and onLayout places both views for the current offset.
 */
package app.slide;

import app.animation.scheduler.AnimationScheduler;
import app.view.layout.GravityPlacer;
import app.view.layout.Placer;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.Iterator;

public class ViewSwitcher extends ViewGroup {
    /**
     * Shared by every instance and handed to AnimationScheduler as the easing curve of each slide.
     */
    public static final android.support.v4.view.animation.FastOutSlowInInterpolator animationInterpolator = new android.support.v4.view.animation.FastOutSlowInInterpolator();
    /**
     * Initial value of animationTime, which is passed as the duration of each animated slide.
     */
    public static final long defaultAnimationTime = 300;
    /**
     * The entry being shown or sliding in. lastData holds the entry sliding out and is null
     * outside a slide.
     */
    public SwitchingData currentData;
    public SwitchingData lastData;
    /**
     * Latest request not yet applied. showView overwrites it, so only the newest waiting request
     * survives a running slide.
     */
    public SwitchingData pendingSwitch;
    /**
     * While true, onLayout does nothing, so no layout works on a half-swapped pair of entries.
     */
    public boolean updating;
    /**
     * True from the start of an animated slide until SwitchFinished runs.
     */
    public boolean animating;
    public long animationTime = defaultAnimationTime;
    /**
     * Becomes true on the first onMeasure. The defaulted showView uses it as the animate value, so
     * switches made before the first measure jump instead of sliding.
     */
    public boolean initialized;
    /**
     * Slide progress from 0 to 1. Starting at 1 lets the first showView apply at once, because
     * applyIfReady refuses while offset is below 1.
     */
    public float offset = 1.0f;
    /**
     * Scales the slide distance. At 1 or more both views stay opaque; below 1 they also cross-fade
     * with offset. Example: 0.5 on a width of 1000 moves each view 500 pixels.
     */
    public float scrollFactor = 1.0f;
    /**
     * Computes each child's rect within the available content space in measureView.
     */
    public Placer layoutManager = new GravityPlacer(0, 1);

    public enum Side {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }

    /**
     * Animation callback that feeds each animated value into setOffset, which requests a new
     * layout for every frame.
     */
    private final class OffsetUpdater extends Lambda implements Function1 {
        public OffsetUpdater() {
            super(1);
        }

        @Override
        public Object invoke(Object value) {
            ViewSwitcher.this.setOffset(((Number) value).floatValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Runs when the slide animation ends. It clears animating, detaches the outgoing view, drops
     * lastData and then applies any switch requested during the slide.
     */
    private final class SwitchFinished extends Lambda implements Function0 {
        public SwitchFinished() {
            super(0);
        }

        @Override
        public Object invoke() {
            ViewSwitcher switcher = ViewSwitcher.this;
            switcher.animating = false;
            SwitchingData lastData2 = switcher.lastData;
            if (lastData2 != null) {
                View view = lastData2.view;
                if (view != null) {
                    switcher.removeView(view);
                }
            }
            switcher.lastData = null;
            switcher.applyIfReady();
            return Unit.INSTANCE;
        }
    }

    /**
     * One switch request: the side the view enters from, the view (null shows nothing), whether to
     * animate, and the rect that measureView fills in.
     */
    protected static final class SwitchingData {
        public final Side side;
        public final View view;
        public final boolean animate;
        /**
         * Null until measureView runs; layoutView skips the entry while it is null.
         */
        public Rect viewRect;

        public SwitchingData(Side fromSide, View view, boolean animate, Rect viewRect) {
            if (fromSide == null) {
                Intrinsics.throwParameterIsNullException("fromSide");
                throw null;
            }
            this.side = fromSide;
            this.view = view;
            this.animate = animate;
            this.viewRect = viewRect;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof SwitchingData) {
                    SwitchingData switchingData = (SwitchingData) obj;
                    return Intrinsics.areEqual(this.side, switchingData.side) && Intrinsics.areEqual(this.view, switchingData.view) && this.animate == switchingData.animate && Intrinsics.areEqual(this.viewRect, switchingData.viewRect);
                }
                return false;
            }
            return true;
        }

        /**
         * Combines the four field hashes with the multiply-by-31 scheme, using 0 for null fields
         * and 1 or 0 for animate, to match equals.
         */
        @Override
        public int hashCode() {
            Side side2 = this.side;
            int rectHash = 0;
            int hashCode = (side2 != null ? side2.hashCode() : 0) * 31;
            View view2 = this.view;
            int hashCode2 = (hashCode + (view2 != null ? view2.hashCode() : 0)) * 31;
            boolean animateFlag = this.animate;
            int hashCode3 = (hashCode2 + (animateFlag ? 1 : 0)) * 31;
            Rect rect = this.viewRect;
            if (rect != null) {
                rectHash = rect.hashCode();
            }
            return hashCode3 + rectHash;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("SwitchingData(fromSide=");
            builder.append(this.side);
            builder.append(", view=");
            builder.append(this.view);
            builder.append(", animate=");
            builder.append(this.animate);
            builder.append(", viewRect=");
            builder.append(this.viewRect);
            builder.append(")");
            return builder.toString();
        }
    }

    public ViewSwitcher(Context context) {
        super(context);
        if (context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        }
    }

    /**
     * Lays out the entry's view at its measured rect, shifted by the start offset plus the slide offset.
     */
    public final void layoutView(SwitchingData entry, int startX, int startY, int offsetX, int offsetY, float alpha) {
        Rect rect;
        View view = entry.view;
        // Nothing is placed when the entry has no view or has not been measured yet. Padding is
        // added so that positions fall inside the content area.
        if (view != null && (rect = entry.viewRect) != null) {
            int left = this.getPaddingLeft() + (startX + offsetX);
            int top = this.getPaddingTop() + (startY + offsetY);
            view.setAlpha(alpha);
            view.layout(rect.left + left, rect.top + top, rect.right + left, rect.bottom + top);
        }
    }

    /**
     * Only the read-and-clear of pendingSwitch is done under the lock. With nothing waiting, it
     * calls onSwitchIdle and stops.
     */
    public final void applyPendingSwitch() {
        SwitchingData switchingData;
        synchronized (this) {
            switchingData = this.pendingSwitch;
            if (switchingData == null) {
                this.onSwitchIdle();
                return;
            }
            this.pendingSwitch = null;
        }
        // Offset 0 puts the incoming view at its start position before its first layout, and
        // updating keeps onLayout out while the children change.
        this.setUpdating(true);
        this.setOffset(0.0f);
        this.lastData = this.currentData;
        this.currentData = switchingData;
        if (this.currentData != null) {
            View view = this.currentData.view;
            if (view != null) {
                // addView skips views that are already children, so a view shown again is not
                // attached twice.
                this.addView(view);
            }
        }
        this.setUpdating(false);
        SwitchingData currentData = this.currentData;
        // currentData was just set from a non-null pending request, so this follows that request's
        // animate flag.
        if (currentData != null ? currentData.animate : true) {
            this.animating = true;
            AnimationScheduler.INSTANCE.animate(this.animationTime, new OffsetUpdater(), ViewSwitcher.animationInterpolator, new SwitchFinished());
            return;
        }
        // Without animation the slide jumps to its end and the outgoing view is detached at once.
        // applyIfReady then calls back into applyPendingSwitch, which finds nothing waiting and
        // calls onSwitchIdle.
        this.setOffset(1.0f);
        if (this.lastData != null) {
            View view2 = this.lastData.view;
            if (view2 != null) {
                this.removeView(view2);
            }
        }
        this.lastData = null;
        this.applyIfReady();
    }

    public final View getCurrentView() {
        View view;
        SwitchingData switchingData = this.currentData;
        if (switchingData != null) {
            view = switchingData.view;
        } else {
            view = null;
        }
        return view;
    }

    public final View getLastView() {
        View view;
        SwitchingData switchingData = this.lastData;
        if (switchingData != null) {
            view = switchingData.view;
        } else {
            view = null;
        }
        return view;
    }

    /**
     * Places both views along the axis of current.side. Trace for LEFT, width 1000, scrollFactor
     * 1: the incoming view starts at -1000, and as offset reaches 1 offsetX becomes 1000, so it
     * ends at 0 while the outgoing view moves from 0 to 1000. RIGHT and BOTTOM negate the shift,
     * so the view enters from that side.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!this.updating) {
            SwitchingData current = this.currentData;
            if (current != null) {
                Side side = current.side;
                boolean vertical = false;
                boolean horizontal = side == Side.LEFT || side == Side.RIGHT;
                // Axis length: the width for LEFT or RIGHT, the height for TOP or BOTTOM.
                int width = horizontal ? this.getWidth() : this.getHeight();
                int offset2 = (int) ((((float) width) * this.offset) * this.scrollFactor);
                if (side == Side.BOTTOM || side == Side.RIGHT) {
                    offset2 = -offset2;
                }
                int offsetX = horizontal ? offset2 : 0;
                int offsetY = !horizontal ? offset2 : 0;
                if (!horizontal) {
                    vertical = true;
                }
                // Start position of the incoming view, one scaled axis length beyond its entry
                // side (for example -1000 for LEFT); the other axis stays 0.
                int lastOffsetX = vertical ? 0 : (int) ((float) (side == Side.LEFT ? -this.getWidth() : this.getWidth()) * this.scrollFactor);
                int lastOffsetY = horizontal ? 0 : (int) ((float) (side == Side.TOP ? -this.getHeight() : getHeight()) * this.scrollFactor);
                // When scrollFactor is below 1, the incoming view's alpha equals offset, so it
                // fades in as it slides.
                layoutView(current, lastOffsetX, lastOffsetY, offsetX, offsetY, this.scrollFactor >= 1.0f ? 1.0f : this.offset);
                float currentAlpha = this.scrollFactor >= 1F ? 1.0f : 1F - this.offset;
                SwitchingData lastData2 = this.lastData;
                if (lastData2 != null) {
                    // The outgoing view starts at 0 and moves by the same shift, with alpha 1 -
                    // offset when scrollFactor is below 1.
                    layoutView(lastData2, 0, 0, offsetX, offsetY, currentAlpha);
                }
            }
        }
    }

    /**
     * Hook for subclasses, called whenever applyPendingSwitch finds no waiting request.
     */
    public void onSwitchIdle() {
    }

    /**
     * Both entries are measured on every pass, so the reported size can move from the old view's
     * size to the new one's as offset grows.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.initialized = true;
        int mode = android.view.View.MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED mode gives a width of 0. For height, only EXACTLY uses the spec size;
        // AT_MOST yields min(0, size), which is 0.
        int width = mode != android.view.View.MeasureSpec.UNSPECIFIED ? android.view.View.MeasureSpec.getSize(widthMeasureSpec) : 0;
        int mode2 = android.view.View.MeasureSpec.getMode(heightMeasureSpec);
        int height = android.view.View.MeasureSpec.getSize(heightMeasureSpec);
        int height2 = mode2 != android.view.View.MeasureSpec.AT_MOST ? mode2 == android.view.View.MeasureSpec.EXACTLY ? height : 0 : Math.min(0, height);
        int availableWidth = (width - this.getPaddingLeft()) - this.getPaddingRight();
        int availableHeight = (height2 - this.getPaddingTop()) - this.getPaddingBottom();
        Point lastSize = measureView(this.lastData, availableWidth, availableHeight);
        Point currentSize = measureView(this.currentData, availableWidth, availableHeight);
        // Example: last width 200, current width 400 and offset 0.25 give offsetX 50 and a
        // measured width of at least 250.
        int offsetX = (int) (((float) (currentSize.x - lastSize.x)) * this.offset);
        int offsetY = (int) (((float) (currentSize.y - lastSize.y)) * this.offset);
        // Never smaller than the size taken from the specs.
        setMeasuredDimension(Math.max(width, lastSize.x + offsetX), Math.max(height2, lastSize.y + offsetY));
    }

    /**
     * Asks layoutManager for a rect within the given space and stores it on the entry for
     * layoutView. It then measures the view exactly to that rect. A null entry or view gives a 0
     * by 0 size.
     */
    public final Point measureView(SwitchingData entry, int maxWidth, int maxHeight) {
        Point point;
        View view;
        Rect rect;
        if (!(entry == null || (view = entry.view) == null)) {
            entry.viewRect = this.layoutManager.place(view, maxWidth, maxHeight);
        }
        View view2 = entry != null ? entry.view : null;
        if (view2 == null || (rect = entry.viewRect) == null) {
            point = new Point();
        } else {
            view2.measure(android.view.View.MeasureSpec.makeMeasureSpec(rect.width(), android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(rect.height(), android.view.View.MeasureSpec.EXACTLY));
            point = new Point(rect.width(), rect.height());
        }
        return point;
    }

    /**
     * Called by setOffset on every offset change. Requesting layout runs onMeasure and onLayout
     * again with the new offset.
     */
    public void invalidateLayout() {
        requestLayout();
    }

    /**
     * Fills in defaults for the three-argument showView. Bit 2 of mask picks BOTTOM as the side,
     * and bit 4 animates only once the switcher has been measured. A non-null obj throws.
     */
    public static void showView(ViewSwitcher viewSwitcher, View view, Side fromSide, boolean animate, int mask, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showView");
        } else if ((mask & 2) != 0) {
            fromSide = Side.BOTTOM;
        }
        if ((mask & 4) != 0) {
            animate = viewSwitcher.initialized;
        }
        viewSwitcher.showView(view, fromSide, animate);
    }

    /**
     * A request for the view that is already current is ignored. Any other request replaces the
     * waiting one, and its rect stays null until the next measure.
     */
    public final void showView(View view, Side fromSide, boolean animate) {
        if (fromSide == null) {
            Intrinsics.throwParameterIsNullException("fromSide");
            throw null;
        } else if (!Intrinsics.areEqual(view, this.currentData != null ? this.currentData.view : null)) {
            this.pendingSwitch = new SwitchingData(fromSide, view, animate, null);
            // Applies now only when no slide is running; otherwise SwitchFinished picks the
            // request up later.
            this.applyIfReady();
        }
    }

    // Ignores views that are already children of this switcher.
    @Override
    public void addView(View child, int index) {
        boolean found = false;
        // Compares each existing child with child using equals.
        Iterator it = RangesKt.until(0, getChildCount()).iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            if (Intrinsics.areEqual(this.getChildAt(((IntIterator) it).nextInt()), child)) {
                found = true;
                break;
            }
        }
        if (!found) {
            // ViewGroup throws when asked to add a child that already has a parent, so duplicates
            // are skipped here.
            super.addView(child, index);
        }
    }

    public final boolean getAnimating() {
        return this.animating;
    }

    public final long getAnimationTime() {
        return this.animationTime;
    }

    public final SwitchingData getCurrentSwitchingData() {
        return this.currentData;
    }

    public final boolean getInitialized() {
        return this.initialized;
    }

    public final Placer getLayoutManager() {
        return this.layoutManager;
    }

    public final float getOffset() {
        return this.offset;
    }

    public final float getScrollFactor() {
        return this.scrollFactor;
    }

    public final void setAnimationTime(long animationTime) {
        this.animationTime = animationTime;
    }

    public final void setCurrentSwitchingData(SwitchingData data) {
        this.currentData = data;
    }

    public final void setLayoutManager( Placer layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Every change requests layout, which is how each animation frame reaches onMeasure and
     * onLayout.
     */
    public final void setOffset(float offset) {
        this.offset = offset;
        this.invalidateLayout();
    }

    /**
     * Requests no layout; the new factor takes effect at the next layout pass.
     */
    public final void setScrollFactor(float scrollFactor) {
        this.scrollFactor = scrollFactor;
    }

    /**
     * requestLayout only schedules a pass, so the pass that follows a swap runs after updating is
     * back to false.
     */
    private final void setUpdating(boolean b) {
        this.updating = b;
        this.requestLayout();
    }


    /**
     * Returns false while offset is below 1, meaning a slide is still running and the request must
     * wait.
     */
    public final boolean applyIfReady() {
        if (this.offset < 1.0f) {
            return false;
        } else {
            this.applyPendingSwitch();
            return true;
        }
    }
}
