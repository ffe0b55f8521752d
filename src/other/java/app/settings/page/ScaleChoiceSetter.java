/*
 * Applies a scale picked in the settings list. It validates the chosen id, stores it in
 * PlaybackSettings, pushes it into the ScaleLevels cache, and then clears the pages of the held
 * PagesActivity, if there is one.
 */
package app.settings.page;

import app.ui.ScaleLevels;
import app.audio.AppActivityHolder;
import app.settings.PlaybackSettings;
import app.screen.PagesActivity;
import app.equalizer.selector.ChoiceItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ScaleChoiceSetter extends Lambda implements Function1<ChoiceItem, Unit> {
    public static final ScaleChoiceSetter INSTANCE = new ScaleChoiceSetter();

    public ScaleChoiceSetter() {
        super(1);
    }

    @Override
    public Unit invoke(ChoiceItem it) {
        // Any other ChoiceItem type is ignored and nothing is stored.
        if (!(it instanceof SettingsListView.ScaleTypeChoiceItem)) {
            return Unit.INSTANCE;
        }
        // The id goes through validateLevel before being stored, so only its result reaches the
        // settings and the cache.
        int value = ScaleLevels.Companion.validateLevel(((SettingsListView.ScaleTypeChoiceItem) it).scaleId);
        PlaybackSettings.INSTANCE.setUxScaleId(value);
        ScaleLevels.cache.update(Integer.valueOf(value));
        PagesActivity pagesActivity = AppActivityHolder.pagesActivity;
        // When no PagesActivity is held, the value is still stored and cached; only the page
        // clearing is skipped.
        if (pagesActivity != null) {
            pagesActivity.clearPages();
        }
        return Unit.INSTANCE;
    }
}
