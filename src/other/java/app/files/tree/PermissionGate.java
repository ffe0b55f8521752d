/*
 * Decides whether the file explorer or a permission-denied card is shown, based on the outcome of
 * a storage write permission request made as soon as the gate is built. Granting switches to the
 * explorer view, and denying switches to the info card, whose button repeats the request. Both
 * views are reached only through Lazy holders read with getValue, and the creation timestamp
 * controls whether each switch is animated.
 */
package app.files.tree;

import app.audio.AppActivityHolder;
import app.permission.Permission;
import app.permission.PermissionRequester;
import app.resource.cache.StringResource;
import app.slide.ViewSwitcher;
import app.ui.card.TitleCard;

import android.content.Context;
import android.view.View;

import f.c.a.a.d.n.p;

import kotlin.Lazy;
import kotlin.Unit;

import ru.melvovio.folderplayer.R;
import ru.melvovio.folderplayer.activity.AppActivity;

public final class PermissionGate extends ViewSwitcher {

    // Views shown within this time after creation appear without animation
    public static final long GRACE_PERIOD_MILLIS = 1000L;

    /**
     * Creation time, compared in showWithTransition to decide whether to animate.
     */
    public final long openedAt = System.currentTimeMillis();

    public final Lazy permissionDeniedInfo;

    public final Lazy filesExplorerView;

    public PermissionGate(Context context) {
        super(context);
        permissionDeniedInfo = p.a(() -> new TitleCard(
                context,
                new StringResource(Integer.valueOf(R.string.external_storage_permission_denied_info_title), null, 2),
                new StringResource(Integer.valueOf(R.string.external_storage_permission_denied_info_subtitle), null, 2),
                new StringResource(Integer.valueOf(R.string.external_storage_permission_denied_info_button), null, 2),
                new RequestPermissionFunction(this),
                false,
                32
        ));
        filesExplorerView = p.a(() -> new ExplorerView(context));
        // If AppActivityHolder.activity is null at this point, no request is made and neither view
        // is shown.
        requestPermission();
    }

    private ExplorerView getFilesExplorerView() {
        return (ExplorerView) filesExplorerView.getValue();
    }

    private View getPermissionDeniedInfo() {
        return (View) permissionDeniedInfo.getValue();
    }

    private void showWithTransition(View view) {
        // Strictly greater than: a result at 1000 ms after creation still shows instantly, while
        // one at 1500 ms slides in from the right.
        boolean useAnimation = System.currentTimeMillis() - openedAt > GRACE_PERIOD_MILLIS;
        showView(view, Side.RIGHT, useAnimation);
    }

    /**
     * Despite its name this performs the step: it calls pathBar.goBack() and returns its result,
     * or false while the denial card is showing.
     */
    public final boolean canGoBackInExplorer() {
        View currentView = getCurrentView();
        ExplorerView explorerView = currentView instanceof ExplorerView ? (ExplorerView) currentView : null;
        return explorerView != null ? explorerView.pathBar.goBack() : false;
    }

    public final void requestPermission() {
        AppActivity activity = AppActivityHolder.activity;
        if (activity != null) {

            // Either callback may run more than once, because the denial card's button calls this
            // method again.
            PermissionRequester.INSTANCE.requestPermission(
                    activity,
                    Permission.WRITE_EXTERNAL_STORAGE,
                    () -> {
                        showWithTransition(getFilesExplorerView());
                        return Unit.INSTANCE;
                    },
                    () -> {
                        showWithTransition(getPermissionDeniedInfo());
                        return Unit.INSTANCE;
                    }
            );

        }
    }

}
