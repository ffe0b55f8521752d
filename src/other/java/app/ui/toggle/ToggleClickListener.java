/*
 * Click listener that calls toggle() on the ToggleSwitch it holds, so each click flips that
 * switch's checked state.
 */
package app.ui.toggle;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {

    public final ToggleSwitch toggle;

    public ToggleClickListener(ToggleSwitch toggle) {
        this.toggle = toggle;
    }

    @Override
    public final void onClick(View v) {
        toggle.toggle();
    }

}
