package ru.melvovio.folderplayer.utils.managers.audio.player_session_manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ru.melvovio.folderplayer.utils.managers.ContextContainer

/**
 * Runs the PlayerSessionManagerUserAction named by the intent's "Action" extra; the notification
 * and the widget send them. Unknown names are ignored.
 */
class PlayerSessionManagerActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        ContextContainer.onContextChanged(context.applicationContext)
        val name = intent.getStringExtra(PlayerSessionManagerUserAction.ACTION_KEY) ?: return
        val action = PlayerSessionManagerUserAction.values().firstOrNull { it.name == name } ?: return
        action.callback.invoke()
    }

}
