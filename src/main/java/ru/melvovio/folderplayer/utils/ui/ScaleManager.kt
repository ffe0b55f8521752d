/*
 * Holds the interface scale as an id into a fixed table of factors. The id lives in preferences
 * and is read back on each access; setting it saves the id and notifies listeners.
 */
package ru.melvovio.folderplayer.utils.ui

import ru.melvovio.folderplayer.utils.listeners_containers.ListenersDataContainer
import ru.melvovio.folderplayer.utils.managers.preferences.PreferencesManager

object ScaleManager {

    private val DEFAULT_ID = 4

    val values = hashMapOf(
            1 to 0.5f,
            2 to 0.75f,
            3 to 0.9f,
            4 to 1f,
            5 to 1.124f,
            6 to 1.25f,
            7 to 1.5f,
            8 to 2f
    )

    val ids = values.keys.toSortedSet().toList()

    private val onIdChangedListenersContainer = ListenersDataContainer<Int>()

    var id: Int
        get() = getPreferencesIdOrDefault()
        set(value) {
            // Unknown ids fall back to 4 (factor 1), so preferences and listeners only ever see
            // keys of values.
            val normalized = normalizeId(value)
            PreferencesManager.uxScaleId = normalized
            onIdChangedListenersContainer.call(normalized)
        }

    val value
        get() = values[id] ?: 1f

    private fun getPreferencesIdOrDefault() =
            normalizeId(PreferencesManager.uxScaleId)

    private fun normalizeId(id: Int) =
            if (values.containsKey(id)) id else DEFAULT_ID

}
