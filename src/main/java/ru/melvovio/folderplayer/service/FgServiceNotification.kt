/*
 * Shows the player service's notification from a custom layout, keeping the service in the
 * foreground while playing and letting it leave the foreground while paused. show first makes sure
 * the channel exists, then fills a cached RemoteViews with the title and play/pause icon and posts
 * it. The RemoteViews and its button actions are set up only on first use, so later calls update
 * only the text and icons. hide drops the foreground state and removes the notification.
 */
package ru.melvovio.folderplayer.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.support.v4.app.NotificationCompat
import android.widget.RemoteViews
import ru.melvovio.folderplayer.R
import ru.melvovio.folderplayer.utils.managers.audio.player_session_manager.PlayerSessionManagerUserAction

object FgServiceNotification {

    /**
     * The same id serves both startForeground and notify, so the paused and playing notifications
     * replace each other instead of stacking.
     */
    private const val NOTIFICATION_ID = 1

    fun show(service: Service, title: String, paused: Boolean) {
        FgServiceNotificationChannel.createNotificationChannel(service)
        showNotification(service, title, paused)
    }

    fun hide(service: Service) {
        service.stopForeground(true)
    }

    /**
     * Kept across calls, so its actions stay bound through the service passed on first use.
     */
    private var remoteViews: RemoteViews? = null

    private fun getRemoteViews(service: Service) = remoteViews ?: run {
        val remoteViews = generateRemoteViews(service)
        this@FgServiceNotification.remoteViews = remoteViews
        remoteViews
    }

    private fun generateRemoteViews(service: Service) =
            RemoteViews(service.packageName, R.layout.notification).apply {
                initRemoteViews(service, this)
            }

    private fun initRemoteViews(service: Service, remoteViews: RemoteViews) {
        PlayerSessionManagerUserAction.PREV.addToView(service, remoteViews, R.id.prev)
        PlayerSessionManagerUserAction.PAUSE_OR_RESUME.addToView(service, remoteViews, R.id.pause_or_resume)
        PlayerSessionManagerUserAction.NEXT.addToView(service, remoteViews, R.id.next)
        PlayerSessionManagerUserAction.STOP.addToView(service, remoteViews, R.id.stop)
        PlayerSessionManagerUserAction.PREV.addToView(service, remoteViews, R.id.title)
        PlayerSessionManagerUserAction.SHOW_ACTIVITY.addToView(service, remoteViews, R.id.title)
    }

    private fun showNotification(service: Service, title: String, paused: Boolean) {
        val remoteViews = getRemoteViews(service)
        remoteViews.setTextViewText(R.id.title, title)
        // The button shows the action it will take: play while paused, pause while playing.
        remoteViews.setImageViewResource(R.id.pause_or_resume, if (paused) R.drawable.ic_media_play else R.drawable.ic_media_pause)
        @Suppress("DEPRECATION")
        val notification = NotificationCompat.Builder(service, FgServiceNotificationChannel.CHANNEL_ID).apply {
            setContent(remoteViews)
            setContentInfo(title)
            setTicker(title)
            setSmallIcon(if (paused) R.drawable.ic_notification_pause else R.drawable.ic_notification_play)
        }.build()
        // Tapping the notification body opens the activity.
        notification.contentIntent = PendingIntent.getActivity(service, 0, PlayerSessionManagerUserAction.getShowActivityIntent(service), 0)
        val notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        // When paused, the service leaves the foreground but keeps its notification, which is
        // re-posted as dismissible; swiping it away fires STOP. If no NotificationManager is
        // available, the else branch runs and the service stays in the foreground even while
        // paused.
        if (paused && notificationManager != null) {
            notification.deleteIntent = PlayerSessionManagerUserAction.STOP.getPendingIntent(service)
            service.stopForeground(false)
            notificationManager.notify(NOTIFICATION_ID, notification)
        } else {
            // While playing, the notification cannot be cleared by the user.
            notification.flags = notification.flags or Notification.FLAG_NO_CLEAR
            service.startForeground(NOTIFICATION_ID, notification)
        }
    }

}
