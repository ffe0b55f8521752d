package app.player.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import app.common.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import ru.melvovio.folderplayer.activity.AppActivity;
import ru.melvovio.folderplayer.utils.managers.audio.player_session_manager.PlayerSessionManagerActionReceiver;

/**
 * Click actions for the player notification; each constant carries the callback run when its
 * button fires.
 */
public enum NotificationAction {

    PREV(new PrevAction(PlayerController.INSTANCE)),
    /**
     * PAUSE_OR_RESUME and SHOW_ACTIVITY share one lambda class, picked by kind 0 or 1.
     */
    PAUSE_OR_RESUME(PauseOrResumeAction.PAUSE_OR_RESUME),
    NEXT(new NextAction(PlayerController.INSTANCE)),
    STOP(new StopAction(PlayerController.INSTANCE)),
    /**
     * SHOW_ACTIVITY's callback does nothing, since its click opens the activity directly instead
     * of sending a broadcast.
     */
    SHOW_ACTIVITY(PauseOrResumeAction.SHOW_ACTIVITY);

    public static Intent activityIntent;
    public static final Companion companion = new Companion(null);
    public static final String ACTION_KEY = "Action";

    public static final String getACTION_KEY() {
        return ACTION_KEY;
    }

    public final Function0<Unit> callback;

    /**
     * Every click gets a fresh request code from generateId so PendingIntents for different
     * buttons are not merged into one by the system.
     */
    public final void setupClick(Context context, RemoteViews remoteViews, int viewId) {
        if (context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        }
        if (remoteViews == null) {
            Intrinsics.throwParameterIsNullException("remoteViews");
            throw null;
        }
        if (this == SHOW_ACTIVITY) {
            Intent intent = companion.getActivityIntent(context);
            remoteViews.setOnClickPendingIntent(viewId, PendingIntent.getActivity(context, AppUtils.instance.generateId(), intent, 0));
        } else {
            // Other actions go to the receiver with the constant's name() under ACTION_KEY, so
            // renaming a constant changes what the receiver gets.
            Intent intent2 = new Intent(context, (Class<?>) PlayerSessionManagerActionReceiver.class);
            intent2.putExtra(ACTION_KEY, name());
            remoteViews.setOnClickPendingIntent(viewId, PendingIntent.getBroadcast(context, AppUtils.instance.generateId(), intent2, 0));
        }
    }

    NotificationAction(Function0<Unit> callback) {
        this.callback = callback;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Builds the activity intent once and caches it in the static field for later calls; the
         * context passed first is the one kept.
         */
        public final Intent getActivityIntent(Context context) {
            if (context == null) {
                Intrinsics.throwParameterIsNullException("context");
                throw null;
            }
            Intent activityIntent = NotificationAction.activityIntent;
            if (activityIntent == null) {
                // 4194304 is Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                activityIntent = new Intent(context, (Class<?>) AppActivity.class).addFlags(4194304);
                if (activityIntent == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                NotificationAction.activityIntent = activityIntent;
            }
            return activityIntent;
        }
    }

    public static final class NextAction extends FunctionReference implements Function0 {
        @Override
        public Object invoke() {
            ((PlayerController) this.receiver).skipToNext();
            return Unit.INSTANCE;
        }

        public NextAction(PlayerController playerController) {
            super(0, playerController);
        }

        @Override
        public final String getName() {
            return "next";
        }

        @Override
        public final KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(PlayerController.class);
        }

        @Override
        public final String getSignature() {
            return "next()V";
        }
    }

    /**
     * kind 0 toggles playback, kind 1 does nothing; any other kind throws.
     */
    public static final class PauseOrResumeAction extends Lambda implements Function0 {
        public static final PauseOrResumeAction PAUSE_OR_RESUME = new PauseOrResumeAction(0);
        public static final PauseOrResumeAction SHOW_ACTIVITY = new PauseOrResumeAction(1);
        public final int kind;

        public PauseOrResumeAction(int kind) {
            super(0);
            this.kind = kind;
        }

        @Override
        public final Object invoke() {
            int kind = this.kind;
            if (kind == 0) {
                PlayerController.INSTANCE.playOrResume();
                return Unit.INSTANCE;
            }
            if (kind != 1) {
                throw null;
            }
            return Unit.INSTANCE;
        }
    }

    public static final class PrevAction extends FunctionReference implements Function0 {
        @Override
        public Object invoke() {
            ((PlayerController) this.receiver).skipToPrevious();
            return Unit.INSTANCE;
        }

        public PrevAction(PlayerController playerController) {
            super(0, playerController);
        }

        @Override
        public final String getName() {
            return "prev";
        }

        @Override
        public final KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(PlayerController.class);
        }

        @Override
        public final String getSignature() {
            return "prev()V";
        }
    }

    public static final class StopAction extends FunctionReference implements Function0 {
        @Override
        public Object invoke() {
            ((PlayerController) this.receiver).persistStateAndPause();
            return Unit.INSTANCE;
        }

        public StopAction(PlayerController playerController) {
            super(0, playerController);
        }

        @Override
        public final String getName() {
            return "stop";
        }

        @Override
        public final KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(PlayerController.class);
        }

        @Override
        public final String getSignature() {
            return "stop()V";
        }
    }
}
