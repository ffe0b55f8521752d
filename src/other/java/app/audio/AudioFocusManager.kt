/*
 * Tracks Android audio focus for playback. enable and disable request or abandon focus and are
 * handed to focusToggle's constructor. Each focus change from the system is turned into a true or
 * false dispatch on that same signal. A duckable loss lowers the player to AppConfig.volume and
 * sets AppConfig.focusPaused, so that a later gain restores full volume exactly once.
 */
package app.audio

import android.content.Context
import android.media.AudioManager
import app.audio.AppContext
import app.event.ObservableSignal
import app.player.session.AppConfig

object AudioFocusManager : AudioManager.OnAudioFocusChangeListener {

    /**
     * The system service is fetched once, from the app context, when this object is first
     * accessed.
     */
    private val audioManager = AppContext.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    val focusToggle = ObservableSignal<Boolean>(::enable, ::disable)

    @Suppress("DEPRECATION")
    private fun enable() {
        // This is the deprecated stream-type overload: it asks for lasting focus on the music
        // stream, and this object receives the later changes.
        audioManager.requestAudioFocus(
            this,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
    }

    @Suppress("DEPRECATION")
    private fun disable() {
        audioManager.abandonAudioFocus(this)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            // A regain after a duckable loss arrives as a plain gain, which undoes the duck too.
            AudioManager.AUDIOFOCUS_GAIN, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> {
                // focusPaused marks an active duck, so volume is reset to 1f only after a CAN_DUCK
                // loss has lowered it.
                if (AppConfig.focusPaused) {
                    AppConfig.focusPaused = false
                    AppConfig.player.setVolume(1f, 1f)
                }
                focusToggle.dispatch(true)
            }
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> focusToggle.dispatch(false)
            // An exclusive transient gain reports focus as held but leaves any active duck in
            // place.
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE -> focusToggle.dispatch(true)
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK -> {
                // Without a duck there is nothing to undo, so setVolume is skipped.
                if (!AppConfig.focusPaused) {
                    return
                }
                AppConfig.focusPaused = false
                AppConfig.player.setVolume(1f, 1f)
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // A repeated duckable loss returns early, so an active duck is not applied again.
                if (AppConfig.focusPaused) {
                    return
                }
                AppConfig.focusPaused = true
                AppConfig.player.setVolume(AppConfig.volume, AppConfig.volume)
            }
        }
    }

}
