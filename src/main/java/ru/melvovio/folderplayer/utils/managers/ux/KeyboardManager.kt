/*
 * Shows and hides the soft keyboard through the system InputMethodManager, which
 * getInputMethodManager fetches from whatever context each call has at hand. Showing needs a view
 * from the caller, while hiding uses the current activity's root view, so it works without knowing
 * which field holds focus.
 */
package ru.melvovio.folderplayer.utils.managers.ux

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import ru.melvovio.folderplayer.utils.managers.AppActivityManager

object KeyboardManager {

    private fun getInputMethodManager(context: Context): InputMethodManager {
        return context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    /**
     * Отображает клавиатуру и шифтит фокус на указанный View
     *
     * @param view Вью, на который следует перевести фокус
     */
    fun showAndRequestFocus(view: View?) {
        if (view == null) {
            return
        }
        // The keyboard is requested only when the view actually took focus; a view that refuses
        // focus leaves the keyboard untouched.
        if (view.requestFocus()) {
            val context = view.context
            getInputMethodManager(context)
                    .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Скрывает клавиатуру
     */
    fun hide() {
        val activity = AppActivityManager.activity ?: return
        val rootView = activity.rootView ?: return
        val context = rootView.context
        getInputMethodManager(context)
                .hideSoftInputFromWindow(rootView.windowToken, 0)
    }

}
