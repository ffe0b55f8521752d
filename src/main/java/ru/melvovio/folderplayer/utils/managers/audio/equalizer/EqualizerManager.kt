/*
 * Keeps equalizer schemes in a SchemasContainer and pushes the selected one onto an
 * EqualizerWrapper bound to the player's audio session. Callers read and edit schemes through
 * pass-through methods. The container reports additions, removals and selections to listener
 * containers, and reports band edits straight back here. A selection, or a band edit on the
 * current scheme, reapplies the scheme to the wrapper. The stored current scheme is applied once
 * when the object first initializes.
 */
package ru.melvovio.folderplayer.utils.managers.audio.equalizer

import ru.melvovio.folderplayer.utils.listeners_containers.ListenersDataContainer
import ru.melvovio.folderplayer.utils.managers.audio.PlayerManager
import ru.melvovio.folderplayer.utils.managers.audio.equalizer.wrapper.EqualizerWrapper

object EqualizerManager {

    /**
     * Created once from PlayerManager.audioSessionId, when this object is first used.
     */
    private val equalizerWrapper = EqualizerWrapper.create(PlayerManager.audioSessionId)

    private val onSchemeAddedListenersContainer = ListenersDataContainer<Long>()

    private val onSchemeRemovedListenersContainer = ListenersDataContainer<Pair<List<Long>, Long>>()

    /**
     * onSchemeSelected is registered here so every selection the container reports is also applied
     * to the equalizer.
     */
    private val onSchemeSelectedListenersContainer = ListenersDataContainer<Long>().apply {
        add(::onSchemeSelected)
    }

    /**
     * Must stay declared after the three listener containers. The bound call references capture
     * those objects when this line runs, and would fail on a null receiver if they were still
     * unset.
     */
    private val schemasContainer = SchemasContainer(
        onSchemeAddedListenersContainer::call,
        onSchemeRemovedListenersContainer::call,
        onSchemeSelectedListenersContainer::call,
        ::onCurrentSchemeBandChanged
    )

    /**
     * Calling this does nothing except force Kotlin to initialize the object, which creates the
     * wrapper and, through init, applies the current scheme.
     */
    fun startIfNeed() {
    }

    var currentSchemeId: Long
        get() = schemasContainer.currentSchemeId
        set(value) {
            schemasContainer.currentSchemeId = value
        }

    val schemasIds: List<Long>
        get() = schemasContainer.ids

    /**
     * Bands count
     */
    val bandsCount: Short
        get() = equalizerWrapper.bandsCount

    /**
     * Add equalizer scheme added listener
     */
    fun addOnSchemeAddedListener(listener: (Long) -> Unit) {
        onSchemeAddedListenersContainer.add(listener)
    }

    /**
     * Remove equalizer scheme added listener
     */
    fun removeOnSchemeAddedListener(listener: (Long) -> Unit) {
        onSchemeAddedListenersContainer.remove(listener)
    }

    /**
     * Add equalizer scheme removed listener
     */
    fun addOnSchemeRemovedListener(listener: (Pair<List<Long>, Long>) -> Unit) {
        onSchemeRemovedListenersContainer.add(listener)
    }

    /**
     * Remove equalizer scheme removed listener
     */
    fun removeOnSchemeRemovedListener(listener: (Pair<List<Long>, Long>) -> Unit) {
        onSchemeRemovedListenersContainer.remove(listener)
    }

    /**
     * Add equalizer scheme selected listener
     */
    fun addOnSchemeSelectedListener(listener: (Long) -> Unit) {
        onSchemeSelectedListenersContainer.add(listener)
    }

    /**
     * Remove equalizer scheme selected listener
     */
    fun removeOnSchemeSelectedListener(listener: (Long) -> Unit) {
        onSchemeSelectedListenersContainer.remove(listener)
    }

    /**
     * Get band freq by num
     */
    fun getBandFreq(bandNum: Int) = equalizerWrapper.getBandFreq(bandNum)

    fun addOnSchemeNameChangedListener(id: Long, listener: (String) -> Unit) =
        schemasContainer.addOnSchemeNameChangedListener(id, listener)

    fun removeOnSchemeNameChangedListener(id: Long, listener: (String) -> Unit) =
        schemasContainer.removeOnSchemeNameChangedListener(id, listener)

    fun addOnSchemeBandChangedListener(id: Long, listener: (Int) -> Unit) =
        schemasContainer.addOnSchemeBandChangedListener(id, listener)

    fun removeOnSchemeBandChangedListener(id: Long, listener: (Int) -> Unit) =
        schemasContainer.removeOnSchemeBandChangedListener(id, listener)

    /**
     * Get scheme name
     */
    fun getSchemeName(id: Long) = schemasContainer.getSchemeName(id)

    /**
     * Set scheme name
     */
    fun setSchemeName(id: Long, name: String) = schemasContainer.setSchemeName(id, name)

    /**
     * Get scheme value for band
     */
    fun getSchemeValue(id: Long, band: Int) = schemasContainer.getSchemeValue(id, band)

    /**
     * Set scheme value for band
     */
    fun setSchemeValue(id: Long, band: Int, value: Float) =
        schemasContainer.setSchemeValue(id, band, value)

    /**
     * Save all schemes
     */
    fun saveAllSchemas() = schemasContainer.saveAllSchemas()

    fun isSchemeEditable(id: Long) = schemasContainer.isSchemeEditable(id)

    /**
     * Duplicate scheme
     */
    fun duplicateScheme(id: Long) = schemasContainer.duplicateScheme(id)

    /**
     * Remove scheme
     */
    fun removeScheme(id: Long) = schemasContainer.removeScheme(id)

    private fun onSchemeSelected(schemeId: Long) {
        applyScheme(schemeId, schemasContainer)
    }

    private fun onCurrentSchemeBandChanged(
        schemeId: Long,
        band: Int,
        value: Float
    ) {
        // The value argument is not passed on; the wrapper receives the container and the band
        // index.
        applyScheme(schemeId, schemasContainer, band)
    }

    /**
     * onlyThisBand stays null when called for a selection and carries a band index when called for
     * a band edit.
     */
    private fun applyScheme(
        schemeId: Long,
        container: SchemasContainer?,
        onlyThisBand: Int? = null
    ) {
        // The container may still be unset while the object is being initialized
        container ?: return
        equalizerWrapper
            .applyScheme(schemeId, container, onlyThisBand)
    }

    /**
     * Runs after all the property initializers above, so schemasContainer is set and the stored
     * current scheme reaches the wrapper at startup.
     */
    init {
        onSchemeSelected(currentSchemeId)
    }

}
