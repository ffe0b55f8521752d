/*
 * Defines the base for a screen page that builds its own view on demand and keeps it only through
 * a soft reference, so the view may be reclaimed under memory pressure; the back and visibility
 * hooks do nothing by default.
 */
package ru.melvovio.folderplayer.activity.screen_pages;

import android.content.Context;
import android.view.View;

import java.lang.ref.SoftReference;

public abstract class ScreenPage<T extends View> {

    public SoftReference<T> viewReference;

    public abstract T createView(Context context);

    /**
     * Returns true when the page consumed the back action itself.
     */
    public boolean handleGoBack() {
        return false;
    }

    public void onHide() {}

    public void onResume() {}

    public final T getView() {
        SoftReference<T> viewReference = this.viewReference;
        // Yields null both when no view was ever stored and when the soft referent has been
        // collected.
        return viewReference != null ? viewReference.get() : null;
    }

}
