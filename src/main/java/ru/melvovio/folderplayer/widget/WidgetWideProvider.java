package ru.melvovio.folderplayer.widget;

import app.audio.AppContext;
import app.player.session.AppConfig;
import app.player.session.PlayItem;
import app.player.notification.NotificationAction;
import app.settings.PlaybackSettings;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ru.melvovio.folderplayer.R;

public final class WidgetWideProvider extends AppWidgetProvider {

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Any part of the app can call this to refresh all wide widgets, since onReceive matches
         * this action.
         */
        public final void sendUpdateBroadcast() {
            Context context = AppContext.context;
            Intent changesIntent = new Intent(context, WidgetWideProvider.class);
            changesIntent.setAction(getUpdateAction());
            context.sendBroadcast(changesIntent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Only the custom update action triggers a refresh; other broadcasts are already handled
        // by the super call above.
        if (Intrinsics.areEqual(intent.getAction(), getUpdateAction())) {
            // The update broadcast carries no widget ids, so every placed instance of this
            // provider is looked up here.
            ComponentName cn = new ComponentName(context.getPackageName(), WidgetWideProvider.class.getName());
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] ids = appWidgetManager.getAppWidgetIds(cn);
            onUpdate(context, appWidgetManager, ids);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        AppConfig.PlayerStore store = AppConfig.playerStore;
        PlayItem obj = store.playItem;
        // A missing play item and an item with a null title both count as nothing playing.
        String title = obj != null ? obj.getTitle() : null;
        boolean paused = store.paused;
        RemoteViews views;
        if (title == null) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_wide_inactive);
            // This setting picks whether tapping the inactive widget resumes playback or just
            // opens the app.
            NotificationAction action = PlaybackSettings.INSTANCE.getResumeWhereStoppedInactiveWidget2() ?
                    NotificationAction.PAUSE_OR_RESUME : NotificationAction.SHOW_ACTIVITY;
            action.attach(context, views, R.id.container);
        } else {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_wide);
            views.setTextViewText(R.id.title, title);
            // The button shows the action it will perform: the play icon while paused, the pause
            // icon while playing.
            views.setImageViewResource(R.id.pause_or_resume, paused ? R.drawable.ic_media_play : R.drawable.ic_media_pause);
            NotificationAction.PREV.attach(context, views, R.id.prev);
            NotificationAction.PAUSE_OR_RESUME.attach(context, views, R.id.pause_or_resume);
            NotificationAction.NEXT.attach(context, views, R.id.next);
            NotificationAction.STOP.attach(context, views, R.id.stop);
            NotificationAction.SHOW_ACTIVITY.attach(context, views, R.id.title);
        }
        int count = appWidgetIds.length;
        // One RemoteViews is built and pushed to every id; an empty id array updates nothing.
        for (int index = 0; index < count; ++index) {
            int appWidgetId = appWidgetIds[index];
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    public static final String getUpdateAction() {
        return "UPDATE_WIDGETS";
    }

    static {
        instance = new Companion(null);
    }

    public static final Companion instance;

}
