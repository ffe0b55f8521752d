/*
 * Fills its whole area with a foreground view, a dimming scrim and a ViewSwitcher panel that is
 * pinned to the bottom and capped at half the screen height. goBack and a tap on the scrim share
 * one path: the optional canGoBack handler runs first, and only if it is absent or returns false
 * is an open panel closed through hide. hide fires onHide, fades the scrim out, clears both
 * callbacks and empties the switcher.
 */
package app.overlay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.slide.ViewSwitcher;
import app.ui.ScreenMetrics;
import app.view.layout.WidthMeasurer;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Overlay view
 */
public class OverlayLayout extends ViewGroup {
    public final ViewSwitcher slideView;
    public final OverlayScrimView scrimView;

    // The layout behind the scrim and slideView.
    public final View foregroundView;
    /**
     * Half of the screen height from ScreenMetrics, read once at construction; the panel is never
     * measured taller than this.
     */
    public final int halfHeight;
    /**
     * Optional back handler; returning true means it consumed back, and hide clears it.
     */
    public Function0<Boolean> canGoBack;
    public Function0<Unit> onHide;

    public final boolean goBack() {
        // Always allow custom goBack to take priority over default goBack.
        Function0 backFunc = this.canGoBack;
        if (backFunc != null && ((Boolean)backFunc.invoke())) {
            return true;
        } else {
            // Close current view only if we have one.
            if (this.slideView.getCurrentView() != null) {
                this.hide();
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * onHide runs before the scrim is deactivated and before the callbacks are cleared; clearing
     * them keeps the next goBack from reaching handlers of a panel that is gone.
     */
    public final void hide() {
        Function0 callback = this.onHide;
        if (callback != null) {
            callback.invoke();
        }

        this.scrimView.setActive(false);
        this.canGoBack = null;
        this.onHide = null;
        // Passes a null view to the switcher with Side.TOP; mask 4 makes the third argument fall
        // back to its default instead of the false given here.
        ViewSwitcher.showView$default(this.slideView, null, ViewSwitcher.Side.TOP, false, 4, null);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = OverlayLayout.this.getWidth();
        int height = OverlayLayout.this.getHeight();
        // The panel keeps its measured height and sits flush with the bottom: in an 1800-pixel
        // layout, a 600-pixel panel spans 1200 to 1800.
        int viewHeight = OverlayLayout.this.slideView.getMeasuredHeight();
        OverlayLayout.this.foregroundView.layout(0, 0, width, height);
        OverlayLayout.this.scrimView.layout(0, 0, width, height);
        OverlayLayout.this.slideView.layout(0, height - viewHeight, width, height);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        // An unspecified mode yields 0 instead of the spec's size.
        int width = View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED ? View.MeasureSpec.getSize(widthMeasureSpec) : 0;
        height = View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED ? View.MeasureSpec.getSize(heightMeasureSpec) : 0;
        // The panel gets the full width but at most halfHeight, e.g. a halfHeight of 960 caps a
        // panel that wants 1200 at 960.
        this.slideView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(this.halfHeight, View.MeasureSpec.AT_MOST));
        this.scrimView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        this.foregroundView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    /**
     * A scrim tap goes through goBack, so a canGoBack handler that returns true keeps the panel
     * open.
     */
    public OverlayLayout(View foregroundView) {
        super(foregroundView.getContext());
        if (foregroundView == null) {
            Intrinsics.throwParameterIsNullException("fgView");
            throw null;
        }
        this.foregroundView = foregroundView;
        if (ScreenMetrics.INSTANCE == null) {
            throw null;
        }
        this.halfHeight = ScreenMetrics.screenSize.y / 2;
        Object companion = ViewSwitcher.Companion;
        Context context = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        ViewSwitcher switcher = new ViewSwitcher(context);
        switcher.setLayoutManager(new WidthMeasurer(0, 1));
        this.slideView = switcher;
        Context scrimContext = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(scrimContext, "context");

        // A tap on the scrim goes back
        final class GoBackOnClick extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                OverlayLayout.this.goBack();
                return Unit.INSTANCE;
            }

            public GoBackOnClick() {
                super(0);
            }
        }
        this.scrimView = new OverlayScrimView(scrimContext, new GoBackOnClick());
        // Add order sets drawing order: the foreground is at the bottom, the scrim in the middle
        // and the panel on top.
        this.addView(this.foregroundView);
        this.addView(this.scrimView);
        this.addView(this.slideView);
    }


}
