/*
 * Placer that measures the view at exactly the parent's width with no height limit, then places it
 * at the top-left with its measured height.
 */
package app.view.layout;

import android.graphics.Rect;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class WidthMeasurer implements Placer {

    public WidthMeasurer(int s,
                         int defaultsMask) {
        // the defaults mask is read but has no effect here
        int usesDefault = defaultsMask & 1;
    }

    @Override
    public Rect place(View view, int parentWidth, int parentHeight) {
        if (view == null) {
            Intrinsics.throwParameterIsNullException("view");
            throw null;
        }
        int width = View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY);
        // UNSPECIFIED lets the view choose its own height.
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        // The height is not limited to parentHeight, so the rect can extend beyond the parent.
        return new Rect(0, 0, parentWidth, view.getMeasuredHeight());
    }

}
