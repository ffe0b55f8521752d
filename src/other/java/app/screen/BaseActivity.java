/*
 * Base activity that draws edge to edge under a transparent status bar and wraps the content view
 * in a ContentFrame overlay. showPanel and dismissPanel drive that overlay. On back, the overlay
 * is asked first, then the shouldHandleBack hook; the activity finishes only when neither handled
 * it. The panel methods return null and do nothing until setContentView has created the frame.
 */
package app.screen;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.overlay.OverlayLayout;
import app.overlay.OverlayState;
import app.slide.ViewSwitcher;

import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Activity, который прозрачность от краев до статус бара
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Stays null until setContentView(View) runs.
     */
    public ContentFrame contentFrame;

    public final Unit showPanel(OverlayState overlayState) {
        if (overlayState == null) {
            Intrinsics.throwParameterIsNullException("view");
            throw null;
        }

        Unit result = null;
        OverlayLayout overlay = contentFrame;
        if (overlay != null) {
            // The outgoing panel's hide callback runs before it is replaced, so its owner learns
            // that it has gone.
            Function0<Unit> onHide = overlay.onHide;
            if (onHide != null) {
                onHide.invoke();
            }

            overlay.scrimView.setActive(true);
            // The new state's back handler and hide callback replace the old ones on the overlay.
            overlay.canGoBack = overlayState.goBackHandler;
            overlay.onHide = overlayState.onHideCallback;
            // The first panel slides in from the bottom; a panel shown over an existing one comes
            // in from the right.
            boolean first = overlay.slideView.getCurrentView() == null;
            ViewSwitcher.Side side = first ? ViewSwitcher.Side.BOTTOM : ViewSwitcher.Side.RIGHT;
            // mask 4: the third argument takes its default value
            ViewSwitcher.showViewWithDefaults(overlay.slideView, overlayState.view, side, false, 4, null);

            result = Unit.INSTANCE;
        }

        return result;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // These window calls exist only from API 21, so older versions skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "window");
            window.setStatusBarColor(Color.TRANSPARENT);
            Window window_ = getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window_, "window");
            View decorView = window_.getDecorView();
            Intrinsics.checkExpressionValueIsNotNull(decorView, "window.decorView");
            // Content draws under the status bar.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Needed for setStatusBarColor to take effect.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        super.onCreate(bundle);
    }

    public final ContentFrame getContentFrame() {
        return contentFrame;
    }

    @Override
    public void setContentView(View view) {
        if (view == null) {
            Intrinsics.throwParameterIsNullException("view");
            throw null;
        }
        // Every view passed here is placed inside a new ContentFrame, which replaces the previous
        // reference.
        ContentFrame contentFrame_ = new ContentFrame(view);
        this.contentFrame = contentFrame_;
        super.setContentView(contentFrame_);
    }

    public final void handleBack() {
        // The overlay gets the first chance to go back. If there is no frame or it returns false,
        // the subclass hook runs, and only a false result finishes the activity.
        if (contentFrame == null || !contentFrame.goBack()) {
            if (!shouldHandleBack()) {
                finish();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        handleBack();
    }

    /**
     * The default false means back finishes the activity once the overlay has nothing to go back
     * to.
     */
    public boolean shouldHandleBack() {
        return false;
    }

    public final Unit dismissPanel() {
        Unit result = null;
        OverlayLayout overlay = contentFrame;
        if (overlay != null) {
            overlay.hide();
            result = Unit.INSTANCE;
        }
        return result;
    }

}
