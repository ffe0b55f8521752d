/*
 * Reports the current on/off value of each settings switch as a Kotlin zero-argument function,
 * with one shared constant per preference. The id given to each constant picks a branch in invoke.
 * Seven branches read a PlaybackSettings property. The resumeWhereStopped branch instead returns
 * whether PlayerSessionStore reports an active session. SettingsListView pairs each constant with
 * the PreferenceSetter of the same name inside a SettingsProperty, so a switch row can read its
 * state.
 */
package app.settings.page;

import app.player.session.PlayerSessionStore;
import app.settings.PlaybackSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PreferenceGetter extends Lambda implements Function0<Boolean> {

    /**
     * The ids are not in declaration order and differ from the PreferenceSetter ids of the same
     * name, so only the case mapping in invoke links an id to a preference.
     */
    public static final PreferenceGetter pauseOnHeadphonesUnplugged = new PreferenceGetter(5);
    public static final PreferenceGetter resumeOnHeadphonesPlugged = new PreferenceGetter(6);
    public static final PreferenceGetter pauseOnUnfocused = new PreferenceGetter(7);
    public static final PreferenceGetter resumeOnFocused = new PreferenceGetter(0);
    public static final PreferenceGetter resumeWhereStopped = new PreferenceGetter(1);
    public static final PreferenceGetter resumeWhereStoppedInactiveWidget = new PreferenceGetter(2);
    public static final PreferenceGetter pauseBetweenFiles = new PreferenceGetter(3);
    public static final PreferenceGetter goUpOnBack = new PreferenceGetter(4);

    public final int id;
    public PreferenceGetter(int id) {
        // Passes arity 0 to the Kotlin Lambda base, matching Function0.
        super(0);
        this.id = id;
    }

    @Override
    public final Boolean invoke() {
        switch (id) {
            case 0: {
                PlaybackSettings it = PlaybackSettings.INSTANCE;
                return it.getResumeOnFocused();
            }
            case 1: {
                PlayerSessionStore it = PlayerSessionStore.INSTANCE;
                return it.isSessionActive();
            }
            case 2: {
                PlaybackSettings it = PlaybackSettings.INSTANCE;
                return it.getResumeWhereStoppedInactiveWidget();
            }
            case 3: {
                PlaybackSettings it = PlaybackSettings.INSTANCE;
                return it.getPauseBetweenFiles();
            }
            case 4: {
                PlaybackSettings it = PlaybackSettings.INSTANCE;
                return it.getGoToUpDirOnBackClicked();
            }
            case 5: {
                PlaybackSettings it = PlaybackSettings.INSTANCE;
                return it.getPauseOnHeadphonesUnplugged();
            }
            case 6: {
                PlaybackSettings it = PlaybackSettings.INSTANCE;
                return it.getResumeOnHeadphonesPlugged();
            }
            case 7: {
                PlaybackSettings it = PlaybackSettings.INSTANCE;
                return it.getPauseOnUnfocused();
            }
            // Any id outside 0 to 7 ends in a NullPointerException, because throwing null raises
            // one.
            default: throw null;
        }
    }
}
