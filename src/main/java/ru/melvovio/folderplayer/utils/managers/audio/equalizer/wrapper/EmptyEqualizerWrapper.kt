/*
 * A no-op equalizer with zero bands, used by EqualizerWrapper.create whenever a real one cannot be
 * set up: schemes are ignored and frequencies read 0.
 */
package ru.melvovio.folderplayer.utils.managers.audio.equalizer.wrapper

import ru.melvovio.folderplayer.utils.managers.audio.equalizer.SchemasContainer

class EmptyEqualizerWrapper private constructor() : EqualizerWrapper(0) {

    companion object {

        val INSTANCE = EmptyEqualizerWrapper()
    }

    override fun getBandFreq(bandNum: Int) = 0

    override fun applyScheme(
            schemeId: Long,
            schemasContainer: SchemasContainer,
            onlyThisBand: Int?
    ) = Unit
}
