/*
 * Keeps every equalizer scheme in memory, keyed by id, and tracks the currently selected one,
 * whose id is persisted in preferences. Construction seeds the database with the default schemes
 * if it is empty, loads every row, and then selects the initial scheme. Each scheme's single name
 * and band listener forwards to a container, so several subscribers can follow one scheme. Edits
 * stay in memory and are written to the database only when the selection moves away from a scheme
 * or when saveAllSchemas is called. Adding, removing and selecting a scheme are reported through
 * the constructor callbacks.
 */
package ru.melvovio.folderplayer.utils.managers.audio.equalizer

import android.content.Context
import ru.melvovio.folderplayer.utils.listeners_containers.ListenersDataContainer
import ru.melvovio.folderplayer.utils.managers.ContextContainer
import ru.melvovio.folderplayer.utils.managers.FabricManager
import ru.melvovio.folderplayer.utils.managers.Logger
import ru.melvovio.folderplayer.utils.managers.db.entities_utils.EqualizerSchemeDbUtils
import ru.melvovio.folderplayer.utils.managers.preferences.PreferencesManager

class SchemasContainer(
        private val onSchemeAddedListener: (id: Long) -> Unit,
        private val onSchemeRemovedListener: (Pair<List<Long>, Long>) -> Unit,
        private val onSchemeSelectedListener: (id: Long) -> Unit,
        private val onCurrentSchemeBandChangedListener: (id: Long, band: Int, value: Float) -> Unit
) {

    private val TAG = SchemasContainer::class.java.simpleName

    /**
     * Pairs a scheme with the containers that its own listener slots forward to.
     */
    private data class Item(
            val scheme: EqualizerScheme,
            val onNameChangedListenersContainer: ListenersDataContainer<String>,
            val onBandChangedListenersContainer: ListenersDataContainer<Int>
    )

    private val context: Context
        get() = ContextContainer.context

    private val bandsCount = EqualizerManager.bandsCount

    private val schemas = HashMap<Long, Item>()

    /**
     * Builds a new ascending list on every access.
     */
    val ids: List<Long>
        get() = schemas.keys
                .toList()
                .sorted()

    /**
     * If the id is unknown, this returns null and registers nothing.
     */
    fun addOnSchemeNameChangedListener(id: Long, listener: (String) -> Unit) = schemas[id]
            ?.onNameChangedListenersContainer
            ?.add(listener)

    fun removeOnSchemeNameChangedListener(id: Long, listener: (String) -> Unit) = schemas[id]
            ?.onNameChangedListenersContainer
            ?.remove(listener)

    fun addOnSchemeBandChangedListener(id: Long, listener: (Int) -> Unit) = schemas[id]
            ?.onBandChangedListenersContainer
            ?.add(listener)

    fun removeOnSchemeBandChangedListener(id: Long, listener: (Int) -> Unit) = schemas[id]
            ?.onBandChangedListenersContainer
            ?.remove(listener)

    fun getSchemeName(id: Long) = schemas[id]
            ?.scheme
            ?.name
            ?: ""

    /**
     * The analytics event is sent even when the id is unknown or the name is unchanged.
     */
    fun setSchemeName(id: Long, name: String) {
        schemas[id]?.scheme?.name = name
        FabricManager.sendEvent(
                "Equalizer scheme renamed",
                mapOf("name" to name)
        )
    }

    fun getSchemeValue(id: Long, band: Int) = schemas[id]
            ?.scheme
            ?.get(band)
            ?: 0f

    /**
     * The callback gets value as it was passed in, while the scheme stores it clamped to [-1, 1].
     */
    fun setSchemeValue(id: Long, band: Int, value: Float) {
        schemas[id]?.scheme?.set(band, value)
        if (id == currentSchemeId) {
            onCurrentSchemeBandChangedListener.invoke(id, band, value)
        }
    }

    fun isSchemeEditable(id: Long) = schemas[id]
            ?.scheme
            ?.editable
            ?: false

    fun duplicateScheme(id: Long): Long? {

        val oldScheme = schemas[id]
                ?.scheme
                ?: return null

        // The new id is one above the highest existing id; for example, ids [1, 2, 5] give 6. With
        // no schemes loaded, it falls back to DefaultEqualizerSchemeTypes.MAX_ID + 1.
        val newId = ids.maxOrNull()
                ?.plus(1)
                ?: (DefaultEqualizerSchemeTypes.MAX_ID + 1)

        val newScheme = oldScheme.copy(newId)

        EqualizerSchemeDbUtils.insert(
                context,
                newScheme
        )

        // The database row is written before the in-memory entry is added. Changing the selection
        // afterwards saves the previously current scheme through the setter.
        addSchemeToSchemas(newScheme)

        onSchemeAddedListener.invoke(newId)
        currentSchemeId = newId

        FabricManager.sendEvent("Equalizer added")

        return newId

    }

    fun removeScheme(id: Long) {

        // The snapshot is taken before removal, so the listener gets the old id list together with
        // the removed id, for example ([1, 2, 3], 2).
        val oldIds = ArrayList(ids)

        schemas.remove(id)

        EqualizerSchemeDbUtils.remove(
                context,
                id
        )

        onSchemeRemovedListener.invoke(oldIds to id)

        FabricManager.sendEvent("Equalizer removed")

        if (id == currentSchemeId) {
            // Select the nearest remaining scheme with a lower id
            var newId = id - 1
            // Removing 3 from [1, 3] selects 1. If no lower id remains, currentSchemeId keeps the
            // removed id.
            while (newId > 0 && !ids.contains(newId))
                newId--
            if (newId > 0) {
                currentSchemeId = newId
            }
        }

    }

    /**
     * The setter ignores the current id and any id that is not in the map. Starting from -1, the
     * first save finds no entry and returns early.
     */
    var currentSchemeId: Long = -1
        set(value) {
            if ((field == value) || !schemas.containsKey(value)) return
            saveScheme(field)
            field = value
            PreferencesManager.equalizerSchemeId = value
            onSchemeSelectedListener.invoke(value)
        }

    /**
     * The order matters because the setter rejects ids that have not been loaded into the map yet.
     */
    init {
        checkAndFillDefaultSchemas()
        readSchemasFromDb()
        currentSchemeId = getInitialSchemeId()
    }

    fun saveAllSchemas() = ids.forEach(::saveScheme)

    /**
     * Unchanged schemes are skipped, so saving everything writes only the edited ones.
     */
    private fun saveScheme(schemeId: Long) {
        val scheme = schemas[schemeId]?.scheme ?: return
        if (!scheme.changed) return
        EqualizerSchemeDbUtils.update(context, scheme)
        scheme.onSaved()
    }

    /**
     * If the stored id is not among the loaded schemes, this falls back to the id of
     * DefaultEqualizerSchemeTypes.DEFAULT.
     */
    private fun getInitialSchemeId(): Long {
        val savedId = PreferencesManager.equalizerSchemeId
        if (!schemas.containsKey(savedId)) {
            return DefaultEqualizerSchemeTypes.DEFAULT.id
        }
        return savedId
    }

    private fun readSchemasFromDb() =
            EqualizerSchemeDbUtils
                    .getAll(context)
                    .forEach { addSchemeToSchemas(it) }

    /**
     * An existing entry with the same id is replaced, and the scheme's listener slots are pointed
     * at new, empty containers.
     */
    private fun addSchemeToSchemas(scheme: EqualizerScheme) {

        val onNameChangedListenersContainer = ListenersDataContainer<String>()
        scheme.onNameChangedListener = { onNameChangedListenersContainer.call(it) }

        val onBandChangedListenersContainer = ListenersDataContainer<Int>()
        scheme.onValueChangedListener = { onBandChangedListenersContainer.call(it) }

        val item = Item(
                scheme,
                onNameChangedListenersContainer,
                onBandChangedListenersContainer
        )

        schemas[scheme.id] = item

    }

    private fun checkAndFillDefaultSchemas() {

        val defaultSchemesCount = EqualizerSchemeDbUtils.getCount(context)
        // Seeding runs only when getCount returns 0; the rows are then read back by
        // readSchemasFromDb.
        if (defaultSchemesCount > 0) return

        Logger.d(TAG, "There is no default schemas in DB, initializing DB with default schemas...")

        val defaultSchemes = DefaultEqualizerSchemeTypes.values()
                .map { it.getScheme(context, bandsCount) }

        EqualizerSchemeDbUtils.insertAll(context, defaultSchemes)

    }

}
