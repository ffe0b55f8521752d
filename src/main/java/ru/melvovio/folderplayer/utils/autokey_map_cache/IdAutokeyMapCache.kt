/*
 * Specializes the auto-keyed cache with Int keys from Utils.generateId, so keys lie in 0..65535.
 */
package ru.melvovio.folderplayer.utils.autokey_map_cache

import ru.melvovio.folderplayer.utils.Utils

class IdAutokeyMapCache<V>(
        tryCount: Int = 1000
) : AutokeyMapCache<Int, V>(
        keysGenerator = { Utils.generateId() },
        tryCount = tryCount
)
