/*
 * Runs a playback session over a list of items: it starts the first item, keeps the list plus a
 * shuffled copy, and moves forward or back through RepeatManager on skips and finished files. A
 * finished file's successor may wait on a main-thread Handler when the pause preference is on;
 * user actions clear that pending start. Items that fail to start are skipped in the same
 * direction up to a limit, then an error dialog names the file.
 */
package ru.melvovio.folderplayer.utils.managers.audio.player_session_manager

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper

import ru.melvovio.folderplayer.R
import ru.melvovio.folderplayer.service.FgService
import ru.melvovio.folderplayer.utils.getters.StringGetter
import ru.melvovio.folderplayer.utils.managers.ContextContainer
import ru.melvovio.folderplayer.utils.managers.FabricManager
import ru.melvovio.folderplayer.utils.managers.audio.PlayItem
import ru.melvovio.folderplayer.utils.managers.audio.PlayerManager
import ru.melvovio.folderplayer.utils.managers.audio.PlayerManagerPauseType
import ru.melvovio.folderplayer.utils.managers.audio.RepeatManager
import ru.melvovio.folderplayer.utils.managers.audio.ResumeWhereStoppedManager
import ru.melvovio.folderplayer.utils.managers.preferences.PreferencesManager
import ru.melvovio.folderplayer.utils.managers.ux.dialog_manager.DialogManager
import ru.melvovio.folderplayer.widget.WidgetWideProvider

object PlayerSessionManager {

    /**
     * startNewItem gives up only once attemptsCount exceeds this, so 12 starts (attempts 0 to 11)
     * can fail in a row before the dialog.
     */
    private const val MAX_ATTEMPTS_TO_PLAY_NEXT = 10

    /**
     * Delay in milliseconds before the next file starts after one finishes.
     */
    private const val PAUSE_BETWEEN_FILES = 3000L

    private var currentItem: PlayItem? = null
    /**
     * Each new list gets a fresh shuffled copy, so the shuffle order stays fixed until the next
     * session.
     */
    private var currentItems: List<PlayItem>? = null
        set(value) {
            field = value
            shuffledCurrentItems = value?.shuffled()
        }
    private var shuffledCurrentItems: List<PlayItem>? = null

    /**
     * Holds the next file's start during the pause between files; any user action cancels it.
     */
    private val pauseBetweenFilesHandler = Handler(Looper.getMainLooper())

    /**
     * Runs once, on first access to this object; a finished file advances as if next were pressed,
     * but may wait for the pause.
     */
    init {
        PlayerManager.addOnFinishedListener {
            switchToNextOrPrev(
                    next = true,
                    usePauseBetweenFilesIfNeed = true
            )
        }
        // The home-screen widget follows every playback change.
        PlayerManager.addOnStateChangedListener { WidgetWideProvider.updateWidgets() }
    }

    fun playSession(firstItem: PlayItem, items: List<PlayItem>) {
        FabricManager.sendEvent("Player session started")
        synchronized(this) {
            // A new session cancels a start still pending from the previous one.
            pauseBetweenFilesHandler.removeCallbacksAndMessages(null)
            currentItems = items
            if (!PlayerManager.start(firstItem, true)) {
                unableToPlayItem(firstItem)
                return
            }
            // currentItem is set only after a successful start, so on failure next and prev
            // continue from the previous item.
            currentItem = firstItem
            startService()
        }
    }

    fun next() = switchToNextOrPrev(true, false)

    fun prev() = switchToNextOrPrev(false, false)

    fun pauseOrResume() {
        pauseBetweenFilesHandler.removeCallbacksAndMessages(null)
        // A false result hands over to ResumeWhereStoppedManager to try resuming an earlier
        // stopped position.
        if (PlayerManager.pauseOrResume(PlayerManagerPauseType.USER)) {
            return
        }
        ResumeWhereStoppedManager.tryResumeWhereStopped()
    }

    fun stop() {
        pauseBetweenFilesHandler.removeCallbacksAndMessages(null)
        PlayerManager.stop()
    }

    private fun switchToNextOrPrev(
            next: Boolean,
            usePauseBetweenFilesIfNeed: Boolean,
            attemptsCount: Int = 0
    ) {
        // A skip, or the next finished file, replaces a start still waiting.
        pauseBetweenFilesHandler.removeCallbacksAndMessages(null)
        // Without a current item or list nothing is playing, so nothing happens; a null from
        // RepeatManager likewise ends the move.
        val currentItem = this.currentItem
                ?: return
        val currentItems = this.currentItems
                ?: return
        val shuffledCurrentItems = this.shuffledCurrentItems
                ?: return
        val update = if (next) 1 else -1
        val nextItem = RepeatManager.getNextItem(
                currentItem,
                currentItems,
                shuffledCurrentItems,
                update
        ) ?: return

        // Only finished-file moves, with the preference on, are delayed; the delayed start carries
        // attemptsCount so the limit still holds.
        if (usePauseBetweenFilesIfNeed && PreferencesManager.pauseBetweenFiles) {
            pauseBetweenFilesHandler.postDelayed(
                    { startNewItem(next, nextItem, attemptsCount) },
                    PAUSE_BETWEEN_FILES
            )
            return
        }

        startNewItem(next, nextItem, attemptsCount)
    }

    private fun startNewItem(next: Boolean, item: PlayItem, attemptsCount: Int) {
        // currentItem moves to a failing item too, so the retry steps on from it instead of
        // retrying the same file.
        currentItem = item
        if (PlayerManager.start(item, false)) {
            return
        }

        if (attemptsCount > MAX_ATTEMPTS_TO_PLAY_NEXT) {
            unableToPlayItem(item)
            return
        }

        // Retries go in the same direction and never wait for the pause.
        switchToNextOrPrev(
                next,
                false,
                attemptsCount + 1
        )
    }

    private fun startService() {
        val context = ContextContainer.context
        val intent = Intent(context, FgService::class.java)
        // Below API 26 startForegroundService does not exist, so plain startService is used there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.startService(intent)
        } else {
            context.startForegroundService(intent)
        }
    }

    private fun unableToPlayItem(item: PlayItem) {
        DialogManager.show {
            val text = context.getString(R.string.player_manager_error_play_item)
            content(StringGetter(text + " " + item.filename))
        }
    }

}
