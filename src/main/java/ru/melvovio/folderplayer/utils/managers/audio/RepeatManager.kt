/*
 * Stores the player's repeat mode in PreferencesManager as an order number and picks the next item
 * for that mode. The mode is restored from preferences when the object first loads.
 * switchToNextType cycles it. getNextItem reads it and walks the plain or the shuffled list from
 * the current item.
 */
package ru.melvovio.folderplayer.utils.managers.audio

import ru.melvovio.folderplayer.R
import ru.melvovio.folderplayer.utils.circledGet
import ru.melvovio.folderplayer.utils.findPos
import ru.melvovio.folderplayer.utils.getOrFirst
import ru.melvovio.folderplayer.utils.managers.preferences.PreferencesManager

object RepeatManager {

    /**
     * switchToNextType indexes this list by ordinal, so the enum's declaration order must stay the
     * same as its orderNum order.
     */
    private val SORTED_TYPES = Type.values().sortedBy { it.orderNum }
    private val DEFAULT_TYPE = SORTED_TYPES.first()

    enum class Type(
        internal val orderNum: Int,
        val iconResId: Int
    ) {
        LINEAR(
            orderNum = 1,
            iconResId = R.drawable.ic_repeat_linear
        ),

        ONE(
            orderNum = 2,
            iconResId = R.drawable.ic_repeat_one
        ),

        RANDOM(
            orderNum = 3,
            iconResId = R.drawable.ic_repeat_random
        )
    }

    /**
     * A stored number that matches no type, such as 7, falls back to LINEAR.
     */
    var type: Type = PreferencesManager.repeatType
        .let { repeatTypeOrderNum ->
            SORTED_TYPES.find { type ->
                type.orderNum == repeatTypeOrderNum
            }
        } ?: DEFAULT_TYPE
        private set(value) {
            if (field == value) return
            field = value
            PreferencesManager.repeatType = value.orderNum
        }

    /**
     * From RANDOM, ordinal 2 plus 1 gives index 3, one past the end of the list, which is left to
     * getOrFirst.
     */
    fun switchToNextType() = SORTED_TYPES.getOrFirst(type.ordinal + 1)
        .also { newType -> type = newType }

    fun <T> getNextItem(
        current: T?,
        items: List<T>,
        shuffledItems: List<T>,
        delta: Int = 1
    ) = current?.let { nonNullCurrent ->
        when (type) {
            Type.LINEAR -> getNextItem(nonNullCurrent, items, delta)
            Type.ONE -> nonNullCurrent
            Type.RANDOM -> getNextItem(nonNullCurrent, shuffledItems, delta)
        }
    }

    /**
     * Returns null when current is not in items. Otherwise the found position is shifted by delta
     * and resolved through circledGet.
     */
    private fun <T> getNextItem(
        current: T,
        items: List<T>,
        delta: Int
    ) = items.findPos { it == current }?.let { currentPos ->
        items.circledGet(currentPos + delta)
    }

}
