/*
 * A page that builds an EqualizerView and, when paused, saves every scheme in the shared store by
 * id before logging which scheme is current.
 */
package app.equalizer.view;

import android.content.Context;
import android.view.View;

import app.audio.Analytics;
import app.equalizer.scheme.EqualizerManager;
import app.player.main.core.services.player.equalizer.SchemeStore;
import app.pages.Page;

import java.util.Collections;
import java.util.Map;

public final class EqualizerPageFactory extends Page {
    @Override
    public View createView(Context context) {
        return new EqualizerView(context);
    }

    @Override
    public void onPause() {
        SchemeStore store = EqualizerManager.store;
        for (Long id : store.getIds()) {
            store.save(id.longValue());
        }
        // The name is looked up from the store's current schemeId and sent as the single "name"
        // entry of the analytics event.
        String name = EqualizerManager.instance.getSchemeName(EqualizerManager.store.schemeId);
        Map map = Collections.singletonMap("name", name);
        Analytics.instance.logEvent("On equalizer scheme selected", map);
    }
}
