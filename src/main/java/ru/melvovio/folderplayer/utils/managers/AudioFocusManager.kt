package ru.melvovio.folderplayer.utils.managers

import android.content.Context
import android.media.AudioManager

import ru.melvovio.folderplayer.utils.listeners_containers.ListenersDataContainer
import ru.melvovio.folderplayer.utils.managers.audio.PlayerManager

/**
 * Audio focus is held only while at least one listener is registered: the first add requests it
 * and the last remove abandons it.
 */
object AudioFocusManager : AudioManager.OnAudioFocusChangeListener {

    private val audioManager = ContextContainer.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Reads ContextContainer.context on first use of this object, so the context must be set
     * before any listener is added.
     */
    private val onStateChangedListenersContainer = ListenersDataContainer<Boolean>(onFirstAdded = this::enable, onLastRemoved = this::disable)


    fun addOnStateChangedListener(listener: (Boolean) -> Unit) = onStateChangedListenersContainer.add(listener)

    fun removeOnStateChangedListener(listener: (Boolean) -> Unit) = onStateChangedListenersContainer.remove(listener)


    private fun enable() {
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    private fun disable() {
        audioManager.abandonAudioFocus(this)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            // True means playback may continue, false means it should pause.
            // A regain after a may-duck loss arrives as a gain too, which restores the volume.
            AudioManager.AUDIOFOCUS_GAIN, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE
                -> { PlayerManager.quiet = false; onStateChangedListenersContainer.call(true) }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS
                -> onStateChangedListenersContainer.call(false)
            // Ducking does not notify listeners; it only lowers the player volume until a gain
            // restores it.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
                -> PlayerManager.quiet = true
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
                -> PlayerManager.quiet = false
        }
    }

}
