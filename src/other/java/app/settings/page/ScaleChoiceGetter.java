/*
 * Returns the scale choice item for the current UI scale level, which the scale choice row uses as
 * its getter. It looks the level up in SettingsListView.scaleChoices.
 */
package app.settings.page;

import app.ui.ScaleLevels;

import kotlin.KotlinNullPointerException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ScaleChoiceGetter extends Lambda implements Function0<SettingsListView.ScaleTypeChoiceItem> {
    public static final ScaleChoiceGetter INSTANCE = new ScaleChoiceGetter();

    public ScaleChoiceGetter() {
        super(0);
    }

    @Override
    public SettingsListView.ScaleTypeChoiceItem invoke() {
        SettingsListView.ScaleTypeChoiceItem item = SettingsListView.scaleChoices.get(ScaleLevels.Companion.getLevel());
        // A level with no entry in scaleChoices, meaning one not in ScaleLevels.levels, fails here
        // instead of returning null.
        if (item == null) {
            throw new KotlinNullPointerException();
        }
        return item;
    }
}
