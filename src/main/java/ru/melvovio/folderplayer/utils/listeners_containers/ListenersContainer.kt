/*
 * Keeps a set of no-argument callbacks and runs each on call; the copy-on-write set drops
 * duplicate adds and lets callbacks add or remove listeners mid-call.
 */
package ru.melvovio.folderplayer.utils.listeners_containers

import java.util.concurrent.CopyOnWriteArraySet

class ListenersContainer {

    private val listeners = CopyOnWriteArraySet<() -> Unit>()

    fun add(listener: () -> Unit) = listeners.add(listener)

    fun remove(listener: () -> Unit) = listeners.remove(listener)

    fun call() =
            listeners.forEach { it.invoke() }

    fun count() = listeners.size

    fun empty() = count() <= 0

    fun clear() = listeners.clear()

}
