package ru.melvovio.folderplayer.service

import ru.melvovio.folderplayer.utils.managers.ContextContainer
import ru.melvovio.folderplayer.utils.managers.audio.PlayerManager

import android.app.Service
import android.content.Intent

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
        ContextContainer.onContextChanged(applicationContext)
        PlayerManager
                .addOnStateChangedListener(this::onPlayerStateChanged)
        updateNotification(PlayerManager.state)
    }

    override fun onDestroy() {
        super.onDestroy()
        PlayerManager.removeOnStateChangedListener(this::onPlayerStateChanged)
    }

    private fun onPlayerStateChanged(state: PlayerManager.State) =
            updateNotification(state)


    private fun updateNotification(state: PlayerManager.State) {
        val name = state.currentItem?.filename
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
        // With no play item, the notification is removed and the service stops itself. The item
        // is published only once prepared, so the first null state equals the initial one and
        // never stops a service that was just started.
        if (newState == null) {
            FgServiceNotification.hide(this)
            stopSelf()
            return
        }
        val title = newState.name
        val paused = newState.paused

        FgServiceNotification.show(this, title, paused)
    }

}
