package app.pages;

import android.content.Context;
import android.view.View;

import java.lang.ref.SoftReference;

/**
 * A page builds its view on demand and keeps it only softly, so the view may be rebuilt after
 * memory pressure.
 */
public abstract class Page<T extends View> {

    public SoftReference<T> cachedView;

    public abstract T createView(Context context);

    /**
     * Returns true when the page consumed the back action itself.
     */
    public boolean handleBack() {
        return false;
    }

    public void onPause() {}

    public void onResume() {}

    /**
     * Returns null when no view was built yet or it was reclaimed.
     */
    public final T getCachedView() {
        SoftReference<T> cachedView = this.cachedView;
        return cachedView != null ? cachedView.get() : null;
    }

}
