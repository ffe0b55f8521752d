/*
 * Keeps callbacks that take one value and runs optional hooks when the set goes from empty to one
 * listener and from one listener to empty, so a source can run only while someone listens.
 */
package ru.melvovio.folderplayer.utils.listeners_containers

import java.util.concurrent.CopyOnWriteArraySet

class ListenersDataContainer<T>(
        private val onFirstAdded: (() -> Unit)? = null,
        private val onLastRemoved: (() -> Unit)? = null
) {

    private val listeners = CopyOnWriteArraySet<(T) -> Unit>()

    val count
        get() = listeners.size

    fun add(listener: (T) -> Unit) = synchronized(this) {
        val onEmpty = count == 0
        listeners.add(listener)
        if (onEmpty && count == 1) {
            onFirstAdded?.invoke()
        }
    }

    fun remove(listener: (T) -> Unit) = synchronized(this) {
        // Removing a listener that is absent leaves count at 1, so the last-removed hook does not
        // fire.
        val onNotEmpty = count == 1
        listeners.remove(listener)
        if (onNotEmpty && count == 0) {
            onLastRemoved?.invoke()
        }
    }

    fun call(data: T) =
            listeners.forEach { it.invoke(data) }

}
