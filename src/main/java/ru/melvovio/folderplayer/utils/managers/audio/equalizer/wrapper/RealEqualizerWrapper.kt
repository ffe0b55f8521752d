/*
 * Drives a live Android Equalizer from scheme values. applyScheme reads each band's value in [-1;
 * 1] from the SchemasContainer, and applyBand scales it linearly into the level range captured at
 * creation, for one band or for each band index below EqualizerManager.bandsCount.
 */
package ru.melvovio.folderplayer.utils.managers.audio.equalizer.wrapper

import android.media.audiofx.Equalizer

import ru.melvovio.folderplayer.utils.Utils
import ru.melvovio.folderplayer.utils.managers.FabricManager
import ru.melvovio.folderplayer.utils.managers.audio.equalizer.EqualizerManager
import ru.melvovio.folderplayer.utils.managers.audio.equalizer.SchemasContainer

class RealEqualizerWrapper(
        private val equalizer: Equalizer,
        bandsCount: Short,
        private val bandsFreq: List<Int>,
        private val rangeMin: Short,
        private val rangeMax: Short
) : EqualizerWrapper(bandsCount) {

    /**
     * Band numbers outside the known list read as 0 rather than throwing.
     */
    override fun getBandFreq(bandNum: Int) = bandsFreq.getOrNull(bandNum) ?: 0

    override fun applyScheme(
            schemeId: Long,
            schemasContainer: SchemasContainer,
            onlyThisBand: Int?
    ) {
        // With onlyThisBand set, only that band is pushed; otherwise the loop count comes from
        // EqualizerManager, not from this equalizer's bandsCount.
        if (onlyThisBand != null) {
            applySchemeBand(schemeId, schemasContainer, onlyThisBand)
            return
        }
        (0 until EqualizerManager.bandsCount).forEach { currentBand ->
            applySchemeBand(schemeId, schemasContainer, currentBand)
        }
    }

    private fun applySchemeBand(schemeId: Long, schemasContainer: SchemasContainer, band: Int) {
        val value = schemasContainer.getSchemeValue(schemeId, band)
        applyBand(band, value)
    }

    // Maps a value from [-1; 1] onto the equalizer's band level range
    private fun applyBand(band: Int, value: Float) {
        val rangeSize = rangeMax - rangeMin
        // Example: range -1500..1500 gives size 3000; value 0.5 becomes 1.5 / 2 * 3000 = 2250,
        // plus -1500 gives 750.
        val valueInRangeSize = value.plus(1).div(2).times(rangeSize)
        val valueInRange = rangeMin
                .plus(valueInRangeSize)
                .toInt()
                .toShort()
        // Errors from setBandLevel are passed to FabricManager.sendThrowable instead of
        // propagating.
        Utils.tryCatch(
                { equalizer.setBandLevel(band.toShort(), valueInRange) },
                FabricManager::sendThrowable
        )
    }

}
