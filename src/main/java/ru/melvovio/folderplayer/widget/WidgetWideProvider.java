/*
 * Builds the wide home-screen widget from the player's current state and pushes it to every placed
 * instance of this provider. A refresh is requested by sending an explicit broadcast with the
 * custom update action to this provider. onReceive recognizes that action, looks up all widget ids
 * of this provider and passes them to onUpdate. onUpdate chooses an inactive layout when no file
 * is current; otherwise it fills a control layout and binds each button to a session user action.
 */
package ru.melvovio.folderplayer.widget;

import ru.melvovio.folderplayer.utils.managers.ContextContainer;
import ru.melvovio.folderplayer.utils.managers.audio.PlayItem;
import ru.melvovio.folderplayer.utils.managers.audio.PlayerManager;
import ru.melvovio.folderplayer.utils.managers.audio.player_session_manager.PlayerSessionManagerUserAction;
import ru.melvovio.folderplayer.utils.managers.preferences.PreferencesManager;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import ru.melvovio.folderplayer.R;

public final class WidgetWideProvider extends AppWidgetProvider {

    public static final class Companion {

        private Companion() {
        }

        public final void sendUpdateBroadcast() {
            // The context comes from ContextContainer rather than a parameter, so callers need no
            // Context of their own.
            Context context = ContextContainer.INSTANCE.getContext();
            // An explicit component intent, so only this provider receives the update request.
            Intent changesIntent = new Intent(context, WidgetWideProvider.class);
            changesIntent.setAction(getUpdateAction());
            context.sendBroadcast(changesIntent);
        }
    }

    /**
     * Refreshes every placed widget; SettingsList and the player's state listener call it.
     */
    public static void updateWidgets() {
        instance.sendUpdateBroadcast();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stores the application context first, so code that reads ContextContainer, such as
        // sendUpdateBroadcast, has one to use.
        ContextContainer.INSTANCE.onContextChanged(context.getApplicationContext());
        // The base class handles the standard widget broadcasts and calls onUpdate for them; the
        // custom action is unknown to it and is handled below.
        super.onReceive(context, intent);
        if (getUpdateAction().equals(intent.getAction())) {
            ComponentName componentName = new ComponentName(context.getPackageName(), WidgetWideProvider.class.getName());
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // The custom intent carries no widget ids, so every id registered for this provider is
            // fetched and updated.
            onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(componentName));
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        PlayerManager.State state = PlayerManager.INSTANCE.getState();
        PlayItem item = state.getCurrentItem();
        // A missing play item counts as nothing playing.
        String title = item != null ? item.getFilename() : null;
        boolean paused = state.getPaused();
        RemoteViews views;
        if (title == null) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_wide_inactive);
            // With nothing current, a tap anywhere on the container either resumes where playback
            // stopped or opens the activity, depending on the preference.
            PlayerSessionManagerUserAction action = PreferencesManager.INSTANCE.getResumeWhereStoppedInactiveWidget() ?
                    PlayerSessionManagerUserAction.PAUSE_OR_RESUME : PlayerSessionManagerUserAction.SHOW_ACTIVITY;
            action.addToView(context, views, R.id.container);
        } else {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_wide);
            views.setTextViewText(R.id.title, title);
            // The icon shows what a tap will do: play while paused, pause while playing.
            views.setImageViewResource(R.id.pause_or_resume, paused ? R.drawable.ic_media_play : R.drawable.ic_media_pause);
            PlayerSessionManagerUserAction.PREV.addToView(context, views, R.id.prev);
            PlayerSessionManagerUserAction.PAUSE_OR_RESUME.addToView(context, views, R.id.pause_or_resume);
            PlayerSessionManagerUserAction.NEXT.addToView(context, views, R.id.next);
            PlayerSessionManagerUserAction.STOP.addToView(context, views, R.id.stop);
            PlayerSessionManagerUserAction.SHOW_ACTIVITY.addToView(context, views, R.id.title);
        }
        // One RemoteViews instance is applied to every id, so all placed widgets show identical
        // content.
        for (int appWidgetId : appWidgetIds) {
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * The sender and onReceive both compare against this string, so they stay matched.
     */
    public static final String getUpdateAction() {
        return "UPDATE_WIDGETS";
    }

    public static final Companion instance = new Companion();

}
