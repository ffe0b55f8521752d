/*
 * Holds the value shown for each band and animates switches between whole value sets through
 * DataScroller, reporting each intermediate list to the owner's callback. setValues hands a copy
 * sized by setSize to the scroller, whose progress callback interpolates linearly; setValue
 * changes one band in place but is ignored while a transition runs.
 */
package ru.melvovio.folderplayer.activity.screen_pages.equalizer.editor

import android.support.v4.view.animation.FastOutSlowInInterpolator
import ru.melvovio.folderplayer.utils.DataScroller
import ru.melvovio.folderplayer.utils.setSize

class EqualizerSchemeEditorValuesContainer(
        private val bandsCount: Int,
        private val onValuesChanged: (List<Float>) -> Unit
) {

    /**
     * Every assignment notifies the owner, which is how each animation frame reaches the view.
     */
    private var data: List<Float> = MutableList(bandsCount) { 0f }
        private set(value) {
            field = value
            onValuesChanged(value)
        }

    private val dataScroller = DataScroller<List<Float>>(
            ::onDataScrolled,
            200,
            FastOutSlowInInterpolator()
    )

    fun getData() = data

    fun setValues(values: List<Float>, animate: Boolean = true) {
        val newValues = values.toMutableList()
        newValues.setSize(bandsCount, 0f)
        dataScroller.setNewData(newValues, animate)
    }

    fun setValue(band: Int, value: Float) {
        // Ignoring single-band updates mid-transition keeps them from fighting the running
        // interpolation.
        if (dataScroller.animating || band < 0 || band >= bandsCount) {
            return
        }
        // Takes the scroller's settled list as the base, then edits it in place and notifies again
        // with the new value.
        data = dataScroller.currentData ?: return
        (data as MutableList)[band] = value
        onValuesChanged(data)
    }

    private fun onDataScrolled(startData: List<Float>?, endData: List<Float>?, progress: Float) {
        val data = getInterpolation(startData, endData, progress) ?: return
        this.data = data
    }

    private fun getInterpolation(
            startData: List<Float>?,
            endData: List<Float>?,
            progress: Float
    ): List<Float>? {
        // No target yields nothing, no start jumps straight to the target, and otherwise each band
        // moves linearly: start 0.2, end 0.6, progress 0.5 gives 0.4.
        if (endData == null) return null
        if (startData == null) return endData
        return startData.mapIndexed { index, startValue ->
            val endValue = endData[index]
            val delta = (endValue - startValue) * progress
            startValue + delta
        }.toMutableList()
    }

}
