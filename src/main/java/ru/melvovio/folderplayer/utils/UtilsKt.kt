@file:JvmName("UtilsKt")

package ru.melvovio.folderplayer.utils

fun <T> Iterable<T>.findPos(predicate: (T) -> Boolean): Int? {
    for ((pos, item) in withIndex()) {
        if (predicate.invoke(item)) {
            return pos
        }
    }
    return null
}

/**
 * Only one negative wrap is applied: on a 3-item list, -1 gives the last item and -4 gives null.
 * An empty list throws on the modulo.
 */
fun <T> List<T>.circledGet(pos: Int): T? =
        getOrNull(pos.let { if (it < 0) it + size else it % size })

/**
 * Falls back to the first item for any bad index; throws when the list is empty.
 */
fun <T> List<T>.getOrFirst(pos: Int): T =
        getOrNull(pos) ?: get(0)

/**
 * Grows by appending emptyElement or shrinks from the end; a negative newSize throws on the empty
 * list.
 */
fun <T> MutableList<T>.setSize(newSize: Int, emptyElement: T) {
    val delta = newSize - size
    when {
        delta > 0 -> repeat(delta) { add(emptyElement) }
        delta < 0 -> repeat(-delta) { removeAt(lastIndex) }
    }
}

fun Int.toBoolean(): Boolean = this == 1
fun Boolean.toInt(): Int = if (this) 1 else 0
