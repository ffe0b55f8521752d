/*
 * Turns headset plug broadcasts into true or false notifications for listeners. The receiver is
 * registered only while at least one listener exists, through the first-added and last-removed
 * hooks of the listener container, and the active flag drops any broadcast received before it is
 * set.
 */
package ru.melvovio.folderplayer.utils.managers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler

import ru.melvovio.folderplayer.utils.listeners_containers.ListenersDataContainer

object HeadphonesPluggedManager : BroadcastReceiver() {

    private var active = false

    private val intentFilter = IntentFilter().apply {
        addAction(Intent.ACTION_HEADSET_PLUG)
    }

    private val onPluggedStateChangedListenersContainer = ListenersDataContainer<Boolean>(onFirstAdded = this::enable, onLastRemoved = this::disable)


    fun addOnPluggedStateChangedListener(listener: (Boolean) -> Unit) = onPluggedStateChangedListenersContainer.add(listener)

    fun removeOnPluggedStateChangedListener(listener: (Boolean) -> Unit) = onPluggedStateChangedListenersContainer.remove(listener)


    private fun enable() {
        // The no-argument Handler binds to the calling thread's looper, so the first listener must
        // be added on a thread that has one.
        ContextContainer.context.registerReceiver(this, intentFilter)
        // Ignore the sticky broadcast delivered right after registration
        Handler().postDelayed({ active = true }, 100)
    }

    private fun disable() {
        active = false
        ContextContainer.context.unregisterReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (!active) {
            return
        }
        // Any other state, including the -1 default when the extra is missing, is ignored.
        when (intent.getIntExtra("state", -1)) {
            0 -> onPluggedStateChangedListenersContainer.call(false)
            1 -> onPluggedStateChangedListenersContainer.call(true)
        }
    }

}
