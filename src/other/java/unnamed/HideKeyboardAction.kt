/*
 * Wraps a keyboard action in a callable object chosen by its integer kind: 0 does nothing, 1 hides
 * the soft keyboard of the held activity's content frame, and any other value throws
 * NullPointerException when invoked.
 */
package unnamed

import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.audio.AppActivityHolder

class HideKeyboardAction(@JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> return
            1 -> {
                // Returns quietly if no activity or content frame is held.
                val view = AppActivityHolder.activity?.contentFrame ?: return
                val systemService = view.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                (systemService as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
            }
            else -> throw NullPointerException()
        }
    }

    companion object {
        // Does nothing when invoked.
        @JvmField
        val noOp = HideKeyboardAction(0)

        // Hides the soft keyboard of the current activity's content frame.
        @JvmField
        val hideKeyboard = HideKeyboardAction(1)
    }
}
