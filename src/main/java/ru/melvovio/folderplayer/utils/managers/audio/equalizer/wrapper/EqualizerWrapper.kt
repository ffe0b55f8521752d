/*
 * Defines the equalizer surface the player uses and builds one for an audio session. create tries
 * to attach an Android Equalizer to the session, enables it, reads its band level range and each
 * band's center frequency, and hands them to RealEqualizerWrapper. A failure at any of these steps
 * yields the shared EmptyEqualizerWrapper instead.
 */
package ru.melvovio.folderplayer.utils.managers.audio.equalizer.wrapper

import android.media.audiofx.Equalizer

import ru.melvovio.folderplayer.utils.Utils
import ru.melvovio.folderplayer.utils.managers.audio.equalizer.SchemasContainer

abstract class EqualizerWrapper(val bandsCount: Short) {

    abstract fun applyScheme(
            schemeId: Long,
            schemasContainer: SchemasContainer,
            onlyThisBand: Int? = null
    )

    abstract fun getBandFreq(bandNum: Int): Int

    companion object {

        fun create(audioSessionId: Int): EqualizerWrapper {
            // A null from the guarded constructor means no equalizer exists, so there is nothing
            // to release.
            val equalizer = Utils.tryOrNull { Equalizer(0, audioSessionId) }
                    ?: return EmptyEqualizerWrapper.INSTANCE
            equalizer.setEnabled(true)
            // An equalizer left unused is released, so its native effect does not linger.
            val range = equalizer.bandLevelRange
                    ?: return EmptyEqualizerWrapper.INSTANCE.also { equalizer.release() }
            // The range must hold both a minimum and a maximum; a shorter array falls back to the
            // empty wrapper.
            val rangeMin = range.getOrNull(0)
                    ?: return EmptyEqualizerWrapper.INSTANCE.also { equalizer.release() }
            val rangeMax = range.getOrNull(1)
                    ?: return EmptyEqualizerWrapper.INSTANCE.also { equalizer.release() }
            val bandsCount = equalizer.numberOfBands
            // getCenterFreq reports milliHertz, so integer division by 1000 gives Hz, e.g. 60000
            // becomes 60.
            val bandsFreq = (0 until bandsCount)
                    .map { bandNum -> equalizer.getCenterFreq(bandNum.toShort()) / 1000 }
            return RealEqualizerWrapper(
                    equalizer,
                    bandsCount,
                    bandsFreq,
                    rangeMin,
                    rangeMax
            )
        }
    }
}
