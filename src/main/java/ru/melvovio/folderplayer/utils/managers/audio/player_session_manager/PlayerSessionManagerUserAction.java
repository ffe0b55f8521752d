package ru.melvovio.folderplayer.utils.managers.audio.player_session_manager;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import ru.melvovio.folderplayer.utils.Utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.melvovio.folderplayer.activity.AppActivity;

/**
 * Click actions for the player notification; each constant carries the callback run when its
 * button fires.
 */
public enum PlayerSessionManagerUserAction {

    PREV(new PrevAction(PlayerSessionManager.INSTANCE)),
    PAUSE_OR_RESUME(PauseOrResumeAction.INSTANCE),
    NEXT(new NextAction(PlayerSessionManager.INSTANCE)),
    STOP(new StopAction(PlayerSessionManager.INSTANCE)),
    /**
     * SHOW_ACTIVITY's callback does nothing, since its click opens the activity directly instead
     * of sending a broadcast.
     */
    SHOW_ACTIVITY(EmptyAction.INSTANCE);

    public static Intent activityIntent;
    public static final Companion companion = new Companion();
    public static final String ACTION_KEY = "Action";

    public final Function0<Unit> callback;

    /**
     * Every click gets a fresh request code from generateId so PendingIntents for different
     * buttons are not merged into one by the system.
     */
    public final void addToView(Context context, RemoteViews remoteViews, int viewId) {
        if (this == SHOW_ACTIVITY) {
            Intent intent = companion.getActivityIntent(context);
            remoteViews.setOnClickPendingIntent(viewId, PendingIntent.getActivity(context, Utils.INSTANCE.generateId(), intent, 0));
        } else {
            remoteViews.setOnClickPendingIntent(viewId, getPendingIntent(context));
        }
    }

    /**
     * Other actions go to the receiver with the constant's name() under ACTION_KEY, so renaming a
     * constant changes what the receiver gets.
     */
    public final PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent(context, PlayerSessionManagerActionReceiver.class);
        intent.putExtra(ACTION_KEY, name());
        return PendingIntent.getBroadcast(context, Utils.INSTANCE.generateId(), intent, 0);
    }

    public static Intent getShowActivityIntent(Context context) {
        return companion.getActivityIntent(context);
    }

    PlayerSessionManagerUserAction(Function0<Unit> callback) {
        this.callback = callback;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds the activity intent once and caches it in the static field for later calls; the
         * context passed first is the one kept.
         */
        public final Intent getActivityIntent(Context context) {
            Intent activityIntent = PlayerSessionManagerUserAction.activityIntent;
            if (activityIntent == null) {
                activityIntent = new Intent(context, AppActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                PlayerSessionManagerUserAction.activityIntent = activityIntent;
            }
            return activityIntent;
        }
    }
}
