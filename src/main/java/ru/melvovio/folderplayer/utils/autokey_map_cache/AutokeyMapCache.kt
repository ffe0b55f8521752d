/*
 * Stores values under keys it generates itself: put draws keys until one has no non-null entry,
 * gives up after tryCount draws and then returns null.
 */
package ru.melvovio.folderplayer.utils.autokey_map_cache

open class AutokeyMapCache<K, V>(
        private val keysGenerator: () -> K,
        private val tryCount: Int = 1000
) {

    private val container = HashMap<K, V>()

    fun put(data: V): K? {
        var key: K
        var count = 0
        do {
            key = keysGenerator.invoke()
            ++count
        } while (container[key] != null && count < tryCount)
        if (container[key] != null)
            return null
        container[key] = data
        return key
    }

    fun get(key: K) = container[key]

    fun remove(key: K) = container.remove(key)

}
