/*
 * Placer that positions a view in its parent with Android Gravity. It uses the view's layout width
 * and height, or the parent's size when these are missing or not positive. Bit 0 of the defaults
 * mask replaces the given gravity with CENTER.
 */
package app.view.layout;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public final class GravityPlacer implements Placer {

    public final int gravity;

    public GravityPlacer(int gravity,
                         int defaultsMask) {
        int end = 1;

        // bit 0 of the mask: no gravity was given, the default one is used
        if ((defaultsMask & end) != 0) {
            gravity = Gravity.CENTER;
        }

        this.gravity = gravity;
    }

    @Override
    public Rect place(View view, int parentWidth, int parentHeight) {
        if (view == null) {
            Intrinsics.throwParameterIsNullException("view");
            throw null;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int width = 0;
        if (layoutParams != null) {
            width = layoutParams.width;
        }
        int height = 0;
        if (layoutParams != null) {
            height = layoutParams.height;
        }
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are not positive, so both take the parent size;
        // the view is never measured.
        if (width <= 0) {
            width = parentWidth;
        }
        if (height <= 0) {
            height = parentHeight;
        }
        Rect rect = new Rect();
        Rect outerRect = new Rect(0, 0, parentWidth, parentHeight);
        // Example: a 100x100 parent, a 40x20 view and CENTER give the rect (30, 40, 70, 60).
        Gravity.apply(gravity, width, height, outerRect, rect);
        return rect;
    }

}
