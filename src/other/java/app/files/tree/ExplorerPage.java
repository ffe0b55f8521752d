/*
 * Wraps the file explorer as a page in the page stack, creating a permission gate as its view and
 * letting back presses navigate up a directory before the page itself is popped.
 */
package app.files.tree;

import app.pages.Page;
import app.settings.PlaybackSettings;

import android.content.Context;
import android.view.View;

import java.lang.ref.SoftReference;

public final class ExplorerPage extends Page<View> {

    @Override
    public View createView(Context context) {
        return new PermissionGate(context);
    }

    // Back goes up a directory in the explorer when the setting allows it
    @Override
    public boolean handleBack() {
        if (!PlaybackSettings.INSTANCE.getGoToUpDirOnBackClicked()) {
            // With the setting off, back is left unhandled and the page stack pops this page.
            return false;
        }
        SoftReference<View> cachedView = this.cachedView;
        PermissionGate permissionGate = (PermissionGate) (cachedView != null ? cachedView.get() : null);
        // If the cached view was never created or has been collected, this returns false and the
        // page is popped; otherwise canGoBackInExplorer both performs the directory step and
        // reports whether it happened.
        return permissionGate != null ? permissionGate.canGoBackInExplorer() : false;
    }

}
