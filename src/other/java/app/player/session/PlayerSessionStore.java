package app.player.session;

import app.event.Signal;
import app.settings.PlaybackSettings;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the resume-where-stopped position and emits storage after the saved path or seconds
 * change.
 */
public final class PlayerSessionStore {

    public static final PlayerSessionStore INSTANCE = new PlayerSessionStore();
    public static final Signal storage = new Signal();

    /**
     * Returns the saved second only when resuming is enabled and filePath equals the stored path
     * exactly; otherwise null.
     */
    public final Integer getLastPlayedIndex(String filePath) {

        if (!isSessionActive()) {
            return null;
        }

        if (!Intrinsics.areEqual((Object) (String) PlaybackSettings.resumeWhereStoppedFilePath.getValue(PlaybackSettings.INSTANCE, PlaybackSettings.$$delegatedProperties[3]), (Object) filePath)) {
            return null;
        }

        return ((Number) PlaybackSettings.resumeWhereStoppedSeconds.getValue(PlaybackSettings.INSTANCE, PlaybackSettings.$$delegatedProperties[4])).intValue();
    }

    public final boolean isSessionActive() {
        return (Boolean) PlaybackSettings.resumeWhereStopped.getValue(PlaybackSettings.INSTANCE, PlaybackSettings.$$delegatedProperties[11]);
    }

}
