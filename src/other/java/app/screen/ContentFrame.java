/*
 * Overlay layout whose only child is a vertical LinearLayout. Its first child is a spacer as tall
 * as the status bar in the app background color; the given content view then fills the remaining
 * height. The layout is built in a static helper because it has to exist before the super
 * constructor is called.
 */
package app.screen;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.overlay.OverlayLayout;
import app.resource.cache.ColorRes;
import app.ui.ScreenMetrics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ContentFrame extends OverlayLayout {

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    private static LinearLayout buildLayout(View view) {
        if (view == null) {
            Intrinsics.throwParameterIsNullException("content");
            throw null;
        }

        if (companion == null) {
            throw null;
        }
        Context context = view.getContext();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        Context context2 = view.getContext();
        View view2 = new View(context2);

        if (ScreenMetrics.instance == null) {
            throw null;
        }
        int statusBarHeight = ScreenMetrics.statusBarHeight;
        // -1 is MATCH_PARENT. The spacer fills the strip that BaseActivity's window flags leave
        // under the transparent status bar, so content starts below it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, statusBarHeight);
        view2.setLayoutParams(layoutParams);

        if (ColorRes.instance == null) {
            throw null;
        }
        int bgColor = ColorRes.bgColor;
        view2.setBackgroundColor(bgColor);

        linearLayout.addView(view2);

        // Height 0 with weight 1 gives the content all the space left after the spacer. Any layout
        // params the view had are replaced.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, 0, 1.0f);
        view.setLayoutParams(layoutParams2);
        linearLayout.addView(view);
        return linearLayout;
    }

    public ContentFrame(View view) {
        super(buildLayout(view));
    }

}
