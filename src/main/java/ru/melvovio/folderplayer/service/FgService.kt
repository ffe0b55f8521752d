package ru.melvovio.folderplayer.service

import d.b.f.a.G
import ru.melvovio.folderplayer.R
import ru.melvovio.folderplayer.notification.RemoteViewsHolder
import ru.melvovio.folderplayer.notification.WidgetFlags
import ru.melvovio.folderplayer.utils.managers.audio.PlayerManager
import app.player.notification.NotificationAction

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews

class FgService : Service() {

    private data class State(
            val name: String,
            val paused: Boolean
    )

    /**
     * Binding is not supported; the service only runs in the foreground while something is
     * playing.
     */
    override fun onBind(intent: Intent): Nothing? = null

    private var currentState: State? = null

    override fun onCreate() {
        super.onCreate()
        PlayerManager
                .addListener(this::onPlayerStateChanged)
        updateNotification(PlayerManager.state)
    }

    override fun onDestroy() {
        super.onDestroy()
        PlayerManager.removeListener(this::onPlayerStateChanged)
    }

    private fun onPlayerStateChanged(state: PlayerManager.State) =
            updateNotification(state)


    private fun updateNotification(state: PlayerManager.State) {
        val name = state.playItem?.name
        val newState = when (name) {
            null -> null
            else -> State(name, state.paused)
        }
        // State is a data class, so the same title and pause flag skip rebuilding the
        // notification.
        if (this.currentState == newState) {
            return
        }
        this.currentState = newState
        // With no play item, the notification is removed and the service stops itself.
        if (newState == null) {
            stopForeground(true)
            stopSelf()
            return
        }
        val title = newState.name
        val paused = newState.paused

        // Channel setup runs only while WidgetFlags.enabled is false. The channel ID must match
        // the one passed at line 169.
        if (!WidgetFlags.enabled) {
            WidgetFlags.enabled = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // If earlier version channel ID is not used
                val name = getString(R.string.player_service_channel_name)
                val mChannel = NotificationChannel("player_service_channel", name, NotificationManager.IMPORTANCE_DEFAULT)
                mChannel.description = getString(R.string.player_service_channel_description)
                mChannel.enableLights(false)
                mChannel.enableVibration(false)
                mChannel.setSound(null, null)
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(mChannel)
            }
        }


        // The RemoteViews are kept in RemoteViewsHolder, so click handlers are set up only when
        // they are first created.
        val remoteViews = RemoteViewsHolder.run {
            this.remoteViews ?: RemoteViews(
                    packageName,
                    R.layout.notification
            ).also {
                NotificationAction.PREV.setupClick(this@FgService, it, R.id.prev)
                NotificationAction.PAUSE_OR_RESUME.setupClick(this@FgService, it, R.id.pause_or_resume)
                NotificationAction.NEXT.setupClick(this@FgService, it, R.id.next)
                NotificationAction.STOP.setupClick(this@FgService, it, R.id.stop)
                NotificationAction.PREV.setupClick(this@FgService, it, R.id.title)
                NotificationAction.SHOW_ACTIVITY.setupClick(this@FgService, it, R.id.title)
                this.remoteViews = it
            }
        }

        remoteViews.setTextViewText(R.id.title, title)
        remoteViews.setImageViewResource(
                R.id.pause_or_resume,
                when (paused) {
                    // When paused, the button shows play so that a tap resumes playback.
                    true -> R.drawable.ic_media_play
                    false -> R.drawable.ic_media_pause
                }
        )

        val notification = G(this, "player_service_channel")
                .apply {
                    N.contentView = remoteViews
                    j = G.b(title)
                    a(title)
                    N.icon = when (paused) {
                        true -> R.drawable.ic_notification_pause
                        false -> R.drawable.ic_notification_play
                    }
                }
                .a()
        notification.contentIntent = PendingIntent.getActivity(
                this,
                0,
                NotificationAction.showActivityIntent(this),
                0
        )
        // FLAG_NO_CLEAR keeps the user from clearing the notification while the service is in the
        // foreground.
        notification.flags = notification.flags or Notification.FLAG_NO_CLEAR

        // Each update reuses ID 1, so the posted notification is replaced rather than a new one
        // added.
        startForeground(1, notification)
    }

}
