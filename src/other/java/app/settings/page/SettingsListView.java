/*
 * Shows the settings page as a vertical recycler list whose rows come from the static items array,
 * served through SettingsPageAdapter. Text binders act as group headers. Switch binders wrap a
 * PreferenceGetter and PreferenceSetter pair in a SettingsProperty. One choice binder controls the
 * UI scale through ScaleChoiceGetter and ScaleChoiceSetter. The static block builds scaleChoices
 * once per class load. That map supplies both the options for the scale row and the lookup used by
 * ScaleChoiceGetter, so both sides share the same item instances.
 */
package app.settings.page;

import android.content.Context;

import app.resource.cache.StringResource;
import app.ui.ScaleLevels;
import app.settings.item.binding.ChoiceItemBinder;
import app.settings.item.binding.ItemBinder;
import app.settings.item.binding.SettingsProperty;
import app.settings.item.binding.SwitchItemBinder;
import app.settings.item.binding.TextItemBinder;
import app.equalizer.selector.ChoiceItem;
import app.equalizer.selector.ChoiceItemProperty;
import app.recycler.LayoutRecyclerView;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import java.util.LinkedHashMap;
import java.util.Map;

import ru.melvovio.folderplayer.R;

public final class SettingsListView extends LayoutRecyclerView<ItemBinder> {

    /**
     * Kept so the list and its adapter are created together; the adapter reads the static items
     * array rather than any per-view data.
     */
    public final SettingsPageAdapter adapter;

    public SettingsListView(Context context) {
        super(context, LayoutType.VERTICAL);
        adapter = new SettingsPageAdapter(context);
        setBaseListAdapter(adapter);
    }

    /**
     * Maps each scale level to its choice item. Because it is a LinkedHashMap, the options appear
     * in the iteration order of ScaleLevels.levels. If a level repeats, it keeps its first
     * position but the later item replaces the earlier one.
     */
    public static final Map<Integer, ScaleTypeChoiceItem> scaleChoices;

    static {
        Iterable<Integer> levels = ScaleLevels.levels;
        // initial capacity derived from the number of levels, but never below 16
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(levels, 10));
        // When levels is not a Collection, collectionSizeOrDefault assumes 10 entries. With, say,
        // 5 levels the computed capacity is below 16, so the map starts at 16.
        Map<Integer, ScaleTypeChoiceItem> choices = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (Integer level : levels) {
            choices.put(level, new ScaleTypeChoiceItem(level));
        }
        scaleChoices = choices;
    }

    /**
     * A choice option identified only by scaleId. Equality and hashing use just that id, so a
     * freshly built item compares equal to the one stored in scaleChoices for the same level.
     */
    public static final class ScaleTypeChoiceItem implements ChoiceItem {

        public final int scaleId;

        public ScaleTypeChoiceItem(final int scaleId) {
            this.scaleId = scaleId;
        }

        @Override
        public String getLabel() {
            // If the level has no scale factor, the label falls back to 1, giving "100%".
            // Otherwise a factor of 1.25 gives round(125.0) = 125, shown as "125%", and 0.875
            // gives 87.5, rounded to "88%".
            Float scale = ScaleLevels.scales.get(scaleId);
            return Math.round((scale == null ? 1f : scale) * 100) + "%";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ScaleTypeChoiceItem)) {
                return false;
            }
            return scaleId == ((ScaleTypeChoiceItem) o).scaleId;
        }

        @Override
        public int hashCode() {
            // Returning scaleId keeps hashCode consistent with equals.
            return scaleId;
        }

        @Override
        public String toString() {
            return "ScaleTypeChoiceItem(id=" + scaleId + ")";
        }
    }

    /**
     * Array order is the on-screen row order. This initializer must stay below the static block:
     * static initializers run in textual order, and the scale row reads scaleChoices.values(),
     * which would still be null if this array came first.
     */
    public static final ItemBinder[] items = new ItemBinder[]{

            new TextItemBinder(new StringResource(R.string.settings_screen_page_group_interface_title, null, 2))
            , new SwitchItemBinder(
                    new StringResource(R.string.settings_screen_page_go_up_on_back_clicked_title, null, 2)
                    , new SettingsProperty<>(
                    PreferenceGetter.goUpOnBack
                    , PreferenceSetter.goUpOnBack
            )
            ),
            new ChoiceItemBinder<>(
                    new StringResource(R.string.settings_screen_page_interface_scale_title, null, 2)
                    , new ChoiceItemProperty(
                    ScaleChoiceGetter.INSTANCE
                    , ScaleChoiceSetter.INSTANCE
            )
                    , CollectionsKt.toList(scaleChoices.values())
            ),

            // sound
            new TextItemBinder(new StringResource(R.string.settings_screen_page_group_play_title, null, 2)),
            new SwitchItemBinder(
                    new StringResource(R.string.settings_screen_page_pause_unplugged_title, null, 2)
                    , new SettingsProperty<>(
                    PreferenceGetter.pauseOnHeadphonesUnplugged
                    , PreferenceSetter.pauseOnHeadphonesUnplugged
            )
            ),

            new SwitchItemBinder(
                    new StringResource(R.string.settings_screen_page_resume_plugged_title, null, 2)
                    , new SettingsProperty<>(
                    PreferenceGetter.resumeOnHeadphonesPlugged
                    , PreferenceSetter.resumeOnHeadphonesPlugged
            )
            ),

            new SwitchItemBinder(
                    new StringResource(R.string.settings_screen_page_pause_unfocused_title, null, 2)
                    , new SettingsProperty<>(
                    PreferenceGetter.pauseOnUnfocused
                    , PreferenceSetter.pauseOnUnfocused
            )
            ),

            new SwitchItemBinder(
                    new StringResource(R.string.settings_screen_page_resume_focused_title, null, 2)
                    , new SettingsProperty<>(
                    PreferenceGetter.resumeOnFocused
                    , PreferenceSetter.resumeOnFocused
            )
            ),

            new SwitchItemBinder(
                    new StringResource(R.string.settings_screen_page_resume_where_stopped_title, null, 2)
                    , new SettingsProperty<>(
                    PreferenceGetter.resumeWhereStopped
                    , PreferenceSetter.resumeWhereStopped
            )
            ),

            new SwitchItemBinder(
                    new StringResource(R.string.settings_screen_page_resume_where_stopped_inactive_widget_title, null, 2)
                    , new SettingsProperty<>(
                    PreferenceGetter.resumeWhereStoppedInactiveWidget
                    , PreferenceSetter.resumeWhereStoppedInactiveWidget
            )
            ),
            new SwitchItemBinder(
                    new StringResource(R.string.settings_screen_page_pause_between_files_title, null, 2)
                    , new SettingsProperty<>(
                    PreferenceGetter.pauseBetweenFiles
                    , PreferenceSetter.pauseBetweenFiles
            )
            ),
    };
}
