/*
 * Adapts a Kotlin no-argument function to View.OnClickListener, invoking it on each click
 * whichever view was clicked.
 */
package app.icon;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Click listener
 */
public final class BackClickListener implements View.OnClickListener {

    public BackClickListener(Function0 onClick) {
        this.onClick = onClick;
    }

    @Override
    public final void onClick(View v) {
        this.onClick.invoke();
    }

    public final Function0 onClick;
}
