/*
 * Provides one shared tick for animations. A daemon thread loops forever, sleeping
 * ANIMATION_STEP_TIME milliseconds between rounds and posting a listener call to uiHandler
 * whenever listeners are registered.
 */
package ru.melvovio.folderplayer.utils.ui.animations

import android.os.Handler
import kotlin.concurrent.thread
import ru.melvovio.folderplayer.utils.Utils
import ru.melvovio.folderplayer.utils.listeners_containers.ListenersContainer
import ru.melvovio.folderplayer.utils.managers.Logger

object AnimatorsMetronome {

    private val TAG = "AnimatorsMetronome"

    private val listeners = ListenersContainer()
    /**
     * Handler() takes the looper of the thread that first accesses this object, so that thread
     * must have one.
     */
    private val uiHandler = Handler()

    init {
        // Background ticker: every step, notifies listeners on the UI thread
        thread(start = true, isDaemon = true) {
            while (true) {
                if (!listeners.empty()) uiHandler.post { listeners.call() }
                Utils.tryCatch({ Thread.sleep(AnimationManager.ANIMATION_STEP_TIME) })
            }
        }
    }

    fun addListener(listener: () -> Unit) {
        listeners.add(listener)
        Logger.d(TAG, "+++ [${listeners.count()}]")
    }

    fun removeListener(listener: () -> Unit) {
        listeners.remove(listener)
        Logger.d(TAG, "--- [${listeners.count()}]")
    }

}
