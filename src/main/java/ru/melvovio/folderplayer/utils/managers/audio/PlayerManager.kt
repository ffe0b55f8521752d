/*
 * A single shared MediaPlayer plays one PlayItem at a time. start resets the player, sets the new
 * path and prepares it asynchronously; onPrepared then starts playback, reads the duration and,
 * for a first item, seeks to the seconds saved by ResumeWhereStoppedManager. status, currentItem
 * and duration are the shared state, changed mostly under the object's lock, and each change is
 * published by onStateChanged as a State snapshot to state listeners. Each pause carries a
 * PlayerManagerPauseType, so a headphone or audio focus event can only lift a pause of equal or
 * lower priority.
 */
package ru.melvovio.folderplayer.utils.managers.audio

import android.media.MediaPlayer
import ru.melvovio.folderplayer.utils.Utils
import ru.melvovio.folderplayer.utils.listeners_containers.ListenersContainer
import ru.melvovio.folderplayer.utils.listeners_containers.ListenersDataContainer
import ru.melvovio.folderplayer.utils.managers.AudioFocusManager
import ru.melvovio.folderplayer.utils.managers.FabricManager
import ru.melvovio.folderplayer.utils.managers.HeadphonesPluggedManager
import ru.melvovio.folderplayer.utils.managers.audio.equalizer.EqualizerManager
import ru.melvovio.folderplayer.utils.managers.preferences.PreferencesManager

object PlayerManager : MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    /**
     * Looping is off so the end of each file reaches onCompletion; errors, completion and
     * preparation all route back into this object.
     */
    private val player: MediaPlayer = MediaPlayer().apply {
        isLooping = false
        setOnErrorListener(this@PlayerManager)
        setOnCompletionListener(this@PlayerManager)
        setOnPreparedListener { onPrepared() }
    }

    /**
     * Read once when the object is first used and not refreshed afterwards.
     */
    val audioSessionId: Int = player.audioSessionId

    var currentItem: PlayItem? = null
        private set

    /**
     * Set by start and cleared in onPrepared once checked, so only an item started with first =
     * true resumes from a saved position.
     */
    private var firstItem = false
    var duration: Int = 0
        private set
    /**
     * Reads 0 while stopped. Writes are ignored while stopped and clamped to 0..duration, so with
     * duration 180000 a value of 200000 seeks to 180000 and -5 seeks to 0.
     */
    var position: Int
        get() = if (status == Status.STOP) 0 else player.currentPosition
        set(value) {
            if (status == Status.STOP) return
            val target = when {
                value < 0 -> 0
                value > duration -> duration
                else -> value
            }
            player.seekTo(target)
        }
    var status: Status = Status.STOP
        private set
    /**
     * Reason for the current pause, or null when not paused through pause(); resume needs a type
     * at least as important as this one.
     */
    private var pausedType: PlayerManagerPauseType? = null

    /**
     * Fraction 0..1 of the track played, 0 while the duration is unknown. Setting 0.25 with
     * duration 200000 seeks to 50000 ms through the clamping position setter.
     */
    var percentage: Float
        get() = if (duration <= 0) 0f else position.toFloat() / duration
        set(value) {
            position = (value * duration).toInt()
        }

    /**
     * State is a data class compared by value, so listeners run only when the item or paused flag
     * really differs.
     */
    var state: State = State()
        private set(value) {
            if (field == value) return
            field = value
            onStateChangedListenersContainer.call(value)
        }

    fun addOnStateChangedListener(listener: (State) -> Unit) =
            onStateChangedListenersContainer.add(listener)

    fun removeOnStateChangedListener(listener: (State) -> Unit) =
            onStateChangedListenersContainer.remove(listener)

    fun addOnErrorListener(listener: () -> Unit) =
            onErrorListenersContainer.add(listener)

    fun removeOnErrorListener(listener: () -> Unit) =
            onErrorListenersContainer.remove(listener)

    fun addOnFinishedListener(listener: () -> Unit) =
            onFinishedListenersContainer.add(listener)

    fun removeOnFinishedListener(listener: () -> Unit) =
            onFinishedListenersContainer.remove(listener)

    private val onErrorListenersContainer = ListenersContainer()
    private val onFinishedListenersContainer = ListenersContainer()
    private val onStateChangedListenersContainer = ListenersDataContainer<State>()

    /**
     * Volume factor applied to both channels while quiet is on.
     */
    private const val QUIET_VOLUME = 0.5f

    var quiet = false
        /**
         * Приглушает воспроизведение
         */
        set(value) {
            // Setting the same value again does nothing; a change applies the new volume at once.
            if (field != value) {
                field = value
                onQuietChanged(value)
            }
        }

    private fun onQuietChanged(value: Boolean) {
        val volume = if (value) QUIET_VOLUME else 1f
        player.setVolume(volume, volume)
    }

    /**
     * Начинает воспроизведение выбранного файла
     * Возвращает результат:
     * true если воспроизведение началось успешно
     * false если произошла ошибка
     */
    fun start(item: PlayItem, first: Boolean): Boolean {
        EqualizerManager.startIfNeed()
        // The player must be reset before a new data source can be set, so any current playback,
        // or an item still preparing, is stopped first.
        synchronized(this) {
            if (status != Status.STOP || currentItem != null) {
                stopInner()
            }
            // A pause reason left from the previous item does not carry over.
            pausedType = null
            currentItem = item
            firstItem = first
            // True only means preparation was requested; playback begins later in onPrepared. The
            // second block runs when the first fails: it resets the player, publishes the stopped
            // state and reports the path.
            return Utils.tryOrElse({
                player.setDataSource(item.path)
                player.prepareAsync()
                true
            }, {
                stopInner()
                onStateChanged()
                FabricManager.sendError("Unable to play file ${item.path}")
                false
            })
        }
    }

    /**
     * Запускает воспроизведение
     */
    internal fun onPrepared() {
        // If stopInner ran while the item was preparing, currentItem is null and the prepared
        // player is not started.
        val item = currentItem ?: return
        status = Status.PLAY
        player.start()
        // Duration must be set before the seek below, because the position setter clamps to it;
        // while it is still 0 any seek would go to 0.
        duration = player.duration
        goToSavedOnStoppedSecondsPosition(item)
        onStateChanged()
    }

    private fun goToSavedOnStoppedSecondsPosition(item: PlayItem) {
        if (!firstItem) return
        firstItem = false
        val secondsPosition = ResumeWhereStoppedManager.getPlayItemStartSecondsPosition(item) ?: return
        // A saved 95 seconds becomes a seek to 95000 ms, clamped to the duration by the position
        // setter.
        position = secondsPosition * 1000 // to ms
    }

    /**
     * Метод вызываемый автоматически при завершении воспроизводимого файла
     */
    override fun onCompletion(mp: MediaPlayer?) {
        // The item is cleared before the finished listeners run, so they can start the next item
        // with start.
        synchronized(this) {
            stopInner()
        }
        onFinishedListenersContainer.call()
    }

    fun stop() {
        // The position must be saved before stopInner, which clears currentItem and makes position
        // read 0. It is stored in whole seconds, so 95400 ms becomes 95. An item still preparing
        // has no position yet, so the saved one stays.
        if (status != Status.STOP) currentItem?.also { item ->
            val secondsPosition = position / 1000
            ResumeWhereStoppedManager.setPlayItemStartSecondsPosition(item, secondsPosition)
        }
        stopInner()
        onStateChanged()

    }

    internal fun stopInner() {
        synchronized(this) {
            // An item still preparing is STOP with a current item: it is reset and dropped too.
            if (status == Status.STOP && currentItem == null) return
            status = Status.STOP
            // reset returns the player to its idle state, which setDataSource in start requires.
            player.reset()
            onStopped()
        }
    }

    /**
     * Метод вызываемый автоматически при ошибке воспроизведении файла
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        synchronized(this) {
            stopInner()
        }
        onErrorListenersContainer.call()
        onStateChanged()
        // Returning true tells MediaPlayer the error was handled, so onCompletion is not called
        // for it as well.
        return true
    }

    /**
     * Изменяет паузу
     */
    fun pauseOrResume(pauseType: PlayerManagerPauseType): Boolean {
        // Uses the last published snapshot, where any status other than PLAY counts as paused,
        // including an item still preparing.
        if (state.currentItem == null) return false
        if (state.paused)
            resume(pauseType)
        else
            pause(pauseType)
        return true
    }

    /**
     * Возобновляет воспроизведении
     */
    internal fun resume(pauseType: PlayerManagerPauseType) {
        val appliedPauseType = pausedType ?: return
        // For example a HEADPHONES resume after a USER pause stops here, because priority 0 is
        // below 1.
        if (!pauseType.moreImportantOrEqualsThan(appliedPauseType)) return
        pausedType = null
        resumeInner()
    }

    /**
     * Приостанавливает воспроизведении
     */
    internal fun pause(pauseType: PlayerManagerPauseType) {
        // While already paused, another pause call changes neither the stored reason nor the
        // player.
        if (pausedType != null) return
        pausedType = pauseType
        pauseInner()
    }

    private fun pauseInner() {
        synchronized(this) {
            // Pausing while stopped or preparing leaves the player and status untouched.
            if (status != Status.PLAY) return
            status = Status.PAUSE
            player.pause()
        }
        onStateChanged()
    }

    /**
     * Возобновляет воспроизведении
     */
    private fun resumeInner() {
        synchronized(this) {
            // Only a paused player is restarted; a stopped or preparing one is left alone.
            if (status != Status.PAUSE) return
            status = Status.PLAY
            player.start()
        }
        onStateChanged()
    }

    internal fun onStateChanged() {
        // The new snapshot reads currentItem and status at this moment.
        state = State()
        // Headphone and focus listeners are attached while an item is current and detached once it
        // is cleared, so those events while stopped pause or resume nothing.
        if (state.currentItem == null) {
            HeadphonesPluggedManager.removeOnPluggedStateChangedListener(headphonesPluggedStateChangedListener)
            AudioFocusManager.removeOnStateChangedListener(audioFocusStateChangedListener)
        } else {
            HeadphonesPluggedManager.addOnPluggedStateChangedListener(headphonesPluggedStateChangedListener)
            AudioFocusManager.addOnStateChangedListener(audioFocusStateChangedListener)
        }
    }

    private fun onStopped() {
        // Cleared so position, the stopInner guard and new snapshots treat the player as empty.
        duration = 0
        currentItem = null
    }

    /**
     * The default arguments read PlayerManager when constructed, so State() captures the current
     * item and whether it is not playing.
     */
    data class State(
            val currentItem: PlayItem? = PlayerManager.currentItem,
            val paused: Boolean = PlayerManager.status != Status.PLAY
    )

    enum class Status {

        STOP,
        PLAY,
        PAUSE
    }

//Listeners

    private val headphonesPluggedStateChangedListener: (Boolean) -> Unit = { plugged ->
        if (plugged) {
            // Plugging in resumes only a HEADPHONES or AUDIO_FOCUS pause, both priority 0, never a
            // USER pause.
            if (PreferencesManager.resumeOnHeadphonesPlugged) {
                resume(PlayerManagerPauseType.HEADPHONES)
            }
        } else {
            if (PreferencesManager.pauseOnHeadphonesUnplugged) {
                pause(PlayerManagerPauseType.HEADPHONES)
            }
        }
    }

    /**
     * Same pattern as the headphone listener, gated by the focus preferences.
     */
    private val audioFocusStateChangedListener: (Boolean) -> Unit = { focused ->
        if (focused) {
            if (PreferencesManager.resumeOnFocused) {
                resume(PlayerManagerPauseType.AUDIO_FOCUS)
            }
        } else {
            if (PreferencesManager.pauseOnUnfocused) {
                pause(PlayerManagerPauseType.AUDIO_FOCUS)
            }
        }
    }

}
