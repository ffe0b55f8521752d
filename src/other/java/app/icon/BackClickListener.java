package app.icon;

import android.view.View;

/**
 * 点击事件监听器
 */
public final class BackClickListener implements View.OnClickListener {

    /**
     * Runs the stored function on every click, ignoring the clicked view.
     */
    public BackClickListener(h.n.b.a_2 onClick) {
        this.onClick = onClick;
    }

    @Override
    public final void onClick(View v) {
        this.onClick.b();
    }

    public final h.n.b.a_2 onClick;
}
