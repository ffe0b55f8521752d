/*
 * Holds one equalizer preset as a list of per-band gains, each clamped to [-1, 1] when set through
 * set, and tracks whether it has been edited since onSaved was last called. Values can be built
 * from, and written to, a "|"-separated string. Name and band edits raise the changed flag and
 * invoke the matching single listener.
 */
package ru.melvovio.folderplayer.utils.managers.audio.equalizer

import ru.melvovio.folderplayer.utils.setSize

class EqualizerScheme(
        val id: Long,
        val editable: Boolean,
        name: String,
        private val values: MutableList<Float>
) {

    constructor(
            id: Long,
            editable: Boolean,
            name: String,
            valuesString: String
    ) : this(
            id,
            editable,
            name,
            stringToValues(valuesString)
    )

    companion object {

        private const val VALUES_IN_STRING_SEPARATOR = "|"

        // Entries that fail to parse become 0; for example "0.5|x|-0.2" gives [0.5, 0, -0.2]
        // before setSize is applied with EqualizerManager.bandsCount and a 0.0f filler.
        private fun stringToValues(string: String) = string
                .split(VALUES_IN_STRING_SEPARATOR)
                .map { it.toFloatOrNull() ?: 0f }
                .toMutableList()
                .also { it.setSize(EqualizerManager.bandsCount.toInt(), 0.0f) }
    }

    var changed: Boolean = false
        private set

    var onValueChangedListener: ((Int) -> Unit)? = null
    var onNameChangedListener: ((String) -> Unit)? = null

    var name: String = name
        set(value) {
            if (field != value) {
                field = value
                changed = true
                onNameChangedListener?.invoke(value)
            }
        }

    /**
     * Read once at construction; set only overwrites existing slots, so the list size never
     * changes afterward.
     */
    val bandsCount = values.size

    fun onSaved() {
        changed = false
    }

    fun get(band: Int): Float {
        return values.getOrNull(band) ?: 0f
    }

    /**
     * A band outside the list is ignored: nothing is stored, changed stays as it was, and no
     * listener is called.
     */
    fun set(band: Int, value: Float) {
        if (band < 0 || band >= values.size) return
        values[band] = value.normalize()
        changed = true
        onValueChangedListener?.invoke(band)
    }

    fun getValuesString() = values.joinToString(VALUES_IN_STRING_SEPARATOR)

    /**
     * The copy is always editable, whatever the source was, and gets its own list, so later edits
     * to either scheme do not affect the other.
     */
    fun copy(id: Long) = EqualizerScheme(
            id,
            true,
            name,
            ArrayList(values)
    )

    /**
     * For example, 1.7 becomes 1, -2 becomes -1 and 0.3 stays 0.3.
     */
    private fun Float.normalize(): Float {
        var value = this
        if (value < -1f) {
            value = -1f
        } else if (value > 1f) {
            value = 1f
        }
        return value
    }

}
