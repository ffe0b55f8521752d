/*
 * Shared helpers: lambda wrappers that catch any Throwable, log and report it, then run a
 * fallback; main-thread posting; 16-bit random ids; time formatting; and small list and
 * Int/Boolean conversions.
 */
package ru.melvovio.folderplayer.utils

import android.os.Handler
import android.os.Looper
import ru.melvovio.folderplayer.utils.managers.FabricManager
import ru.melvovio.folderplayer.utils.managers.Logger
import java.util.Random

object Utils {

    private val TAG = Utils::class.java.simpleName

    private val random = Random(System.currentTimeMillis())

    @JvmOverloads
    fun tryCatch(action: () -> Unit, ifException: ((Throwable) -> Unit)? = null) {
        try {
            action.invoke()
        } catch (e: Throwable) {
            Logger.w(TAG, "Error while execute action", e)
            FabricManager.sendThrowable(e)
            ifException?.invoke(e)
        }
    }

    fun runOnUiThread(action: Runnable) =
            Handler(Looper.getMainLooper()).post(action)

    /**
     * On any Throwable, this logs and reports it, then returns elseAction's result; tryOrNull
     * passes null as that result.
     */
    fun <T> tryOrElse(action: () -> T, elseAction: (Throwable) -> T): T =
            try {
                action.invoke()
            } catch (e: Throwable) {
                Logger.w(TAG, "Error while execute action", e)
                FabricManager.sendThrowable(e)
                elseAction.invoke(e)
            }

    fun <T> tryOrNull(action: () -> T): T? = tryOrElse(
            action = action,
            elseAction = { _ -> null }
    )

    /**
     * The 0xFFFF mask keeps the low 16 bits, so ids lie in 0..65535.
     */
    fun generateId(): Int = random.nextInt() and 0xFFFF

    /**
     * Example: 3725 seconds gives "01:02:05"; with a null showHours, 125 seconds gives "02:05"
     * because hours appear only when above zero.
     */
    fun timeToStr(seconds: Int, showHours: Boolean? = null): String {
        val secondsCount = seconds % 60
        val minutesCount = (seconds / 60) % 60
        val hoursCount = (seconds / 3600)
        val showHours = showHours ?: (hoursCount > 0)
        return if (showHours) "${valueToStr(hoursCount)}:${valueToStr(minutesCount)}:${valueToStr(secondsCount)}"
        else "${valueToStr(minutesCount)}:${valueToStr(secondsCount)}"
    }

    private fun valueToStr(value: Int) = if (value < 10) "0$value" else "$value"

}

fun <T> Iterable<T>.findPos(predicate: (T) -> Boolean): Int? {
    for ((pos, item) in withIndex()) {
        if (predicate.invoke(item)) {
            return pos
        }
    }
    return null
}

/**
 * Negative positions wrap once from the end, so -1 on a size-3 list reads index 2; larger
 * positions wrap by modulo.
 */
fun <T> List<T>.circledGet(pos: Int): T? =
        getOrNull(pos.let { if (it < 0) it + size else it % size })

fun <T> List<T>.getOrFirst(pos: Int): T =
        getOrNull(pos) ?: get(0)

fun <T> MutableList<T>.setSize(newSize: Int, emptyElement: T) {
    val delta = newSize - size
    when {
        delta > 0 -> repeat(delta) { add(emptyElement) }
        delta < 0 -> repeat(-delta) { removeAt(lastIndex) }
    }
}

/**
 * Only exactly 1 maps to true; 0, 2 and negatives give false.
 */
fun Int.toBoolean(): Boolean = this == 1
fun Boolean.toInt(): Int = if (this) 1 else 0
