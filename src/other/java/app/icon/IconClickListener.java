package app.icon;

import android.view.View;

/**
 * Runs the stored function on every click, ignoring the clicked view.
 */
public final class IconClickListener implements View.OnClickListener {
    public final h.n.b.a_2 onClick;

    public IconClickListener(h.n.b.a_2 onClick) {
        this.onClick = onClick;
    }

    @Override
    public final void onClick(View v) {
        this.onClick.b();
    }
}
