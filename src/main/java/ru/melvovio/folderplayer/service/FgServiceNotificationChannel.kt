/*
 * Registers a silent notification channel, without lights or vibration, at most once per process.
 * createNotificationChannel must run before a notification is built with CHANNEL_ID, and
 * FgServiceNotification.show calls it first.
 */
package ru.melvovio.folderplayer.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import ru.melvovio.folderplayer.R

object FgServiceNotificationChannel {

    val CHANNEL_ID = "player_service_channel"

    private var created = false

    @Suppress("NOTHING_TO_INLINE")
    @RequiresApi(Build.VERSION_CODES.O)
    private inline fun createNotificationChannelApi26(context: Context) {
        val name = context.getString(R.string.player_service_channel_name)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
            description = context.getString(R.string.player_service_channel_description)
            enableLights(false)
            enableVibration(false)
            // Clearing the sound keeps the channel silent even though its importance is the
            // default.
            setSound(null, null)
        }
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    fun createNotificationChannel(context: Context) {
        if (created) {
            return
        }
        // The flag is set before the version check, so on versions below API 26 later calls also
        // return at once.
        created = true
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        createNotificationChannelApi26(context)
    }

}
