/*
 * Copies a collection into an array by walking its iterator instead of trusting size, so a
 * collection that grows or shrinks mid-copy yields exactly the elements seen; the second overload
 * fills the caller's array when it fits, otherwise one of its element type.
 */
package app.collections

public fun <T> Collection<T>.toArray(): Array<Any?> {
    val size = this.size
    if (size == 0) return EMPTY_ARRAY
    val iterator = this.iterator()
    if (!iterator.hasNext()) return EMPTY_ARRAY
    var result = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // Grows by about half: i = 10 gives (31 ushr 1) = 15; if the result is not larger than
            // i, it is capped at Int.MAX_VALUE - 2.
            val newSize = (i * 3 + 1).ushr(1).let { newSize ->
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    Int.MAX_VALUE - 2
                } else (i * 3 + 1).ushr(1)
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) return result.copyOf(i)
    }
}

@Suppress("UNCHECKED_CAST")
public fun <T> Collection<T>.toArray(array: Array<T>?): Array<T> {
    if (array == null) throw NullPointerException()
    val size = this.size
    if (size == 0) {
        // An empty collection still sets the first slot to null, marking that nothing was copied.
        if (array.size > 0) array[0] = null as T
        return array
    }
    val iterator = this.iterator()
    if (!iterator.hasNext()) {
        if (array.size > 0) array[0] = null as T
        return array
    }
    // Reflection gives the new array the same runtime element type as the given one.
    var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T>
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            val newSize = (i * 3 + 1).ushr(1).let { newSize ->
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    Int.MAX_VALUE - 2
                } else (i * 3 + 1).ushr(1)
            }
            result = result.copyOf(newSize) as Array<T>
        } else if (!iterator.hasNext()) {
            if (result === array) {
                array[i] = null as T // null-terminate
                return array
            } else {
                return result.copyOf(i) as Array<T>
            }
        }
    }
}

@JvmField
val EMPTY_ARRAY: Array<Any?> = emptyArray<Any?>()
