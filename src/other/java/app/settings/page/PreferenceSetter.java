/*
 * Writes a boolean from a settings switch into the matching preference, as a Kotlin one-argument
 * function returning Unit, with one shared constant per preference. The id picks a branch in
 * invoke. Each branch unboxes the argument and calls one PlaybackSettings setter. Two branches
 * also run a follow-up after storing: resumeWhereStopped refreshes PlayerSessionStore.storage, and
 * resumeWhereStoppedInactiveWidget updates the wide widgets. Each constant is bound to the
 * same-named PreferenceGetter in SettingsListView.
 */
package app.settings.page;

import app.player.session.PlayerSessionStore;
import app.settings.PlaybackSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ru.melvovio.folderplayer.widget.WidgetWideProvider;

public final class PreferenceSetter extends Lambda implements Function1<Boolean, Unit> {
    /**
     * Selects the branch in invoke; this numbering is independent of PreferenceGetter, where for
     * example pauseOnUnfocused is 7 rather than 0.
     */
    public final int id;
    public PreferenceSetter(int id) {
        // Arity 1 for the Kotlin Lambda base, matching Function1.
        super(1);
        this.id = id;
    }
    public static final PreferenceSetter pauseOnHeadphonesUnplugged = new PreferenceSetter(6);
    public static final PreferenceSetter resumeOnHeadphonesPlugged = new PreferenceSetter(7);
    public static final PreferenceSetter pauseOnUnfocused = new PreferenceSetter(0);
    public static final PreferenceSetter resumeOnFocused = new PreferenceSetter(1);
    public static final PreferenceSetter resumeWhereStopped = new PreferenceSetter(2);
    public static final PreferenceSetter resumeWhereStoppedInactiveWidget = new PreferenceSetter(3);
    public static final PreferenceSetter pauseBetweenFiles = new PreferenceSetter(4);
    public static final PreferenceSetter goUpOnBack = new PreferenceSetter(5);

    @Override
    public final Unit invoke(Boolean bool) {
        switch (id) {
            case 0: {
                PlaybackSettings it = PlaybackSettings.INSTANCE;
                // Unboxing a null Boolean here throws NullPointerException, so callers must pass a
                // non-null value; every branch unboxes the same way.
                boolean value = bool;
                it.setPauseOnUnfocused(value);
                return Unit.INSTANCE;
            }
            case 1: {
                PlaybackSettings it = PlaybackSettings.INSTANCE;
                boolean value = bool;
                it.setResumeOnFocused(value);
                return Unit.INSTANCE;
            }
            case 2: {
                PlaybackSettings it = PlaybackSettings.INSTANCE;
                boolean value = bool;
                it.setResumeWhereStopped(value);
                // The refresh runs only after the new value is stored, so anything it reads from
                // PlaybackSettings already holds the updated setting.
                PlayerSessionStore.storage.refresh();
                return Unit.INSTANCE;
            }
            case 3: {
                PlaybackSettings it = PlaybackSettings.INSTANCE;
                boolean value = bool;
                it.setResumeWhereStoppedInactiveWidget(value);
                // After this setting changes, the wide widgets are refreshed.
                WidgetWideProvider.updateWidgets();
                return Unit.INSTANCE;
            }
            case 4: {
                PlaybackSettings it = PlaybackSettings.INSTANCE;
                boolean value = bool;
                it.setPauseBetweenFiles(value);
                return Unit.INSTANCE;
            }
            case 5: {
                PlaybackSettings it = PlaybackSettings.INSTANCE;
                boolean value = bool;
                it.setGoToUpDirOnBackClicked(value);
                return Unit.INSTANCE;
            }
            case 6: {
                PlaybackSettings it = PlaybackSettings.INSTANCE;
                boolean value = bool;
                it.setPauseOnHeadphonesUnplugged(value);
                return Unit.INSTANCE;
            }
            case 7: {
                PlaybackSettings it = PlaybackSettings.INSTANCE;
                boolean value = bool;
                it.setResumeOnHeadphonesPlugged(value);
                return Unit.INSTANCE;
            }
            // An id outside 0 to 7 throws NullPointerException through throw null.
            default: throw null;
        }
    }
}
