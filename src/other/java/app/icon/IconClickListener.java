/*
 * Wraps a Kotlin no-argument function as a View click listener; IconView installs one to run its
 * onClick callback.
 */
package app.icon;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class IconClickListener implements View.OnClickListener {
    public final Function0 onClick;

    public IconClickListener(Function0 onClick) {
        this.onClick = onClick;
    }

    @Override
    public final void onClick(View v) {
        this.onClick.invoke();
    }
}
