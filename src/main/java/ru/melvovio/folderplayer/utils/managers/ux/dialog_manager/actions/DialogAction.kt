/*
 * Pairs a dialog action's title with the callback it runs when tapped.
 */
package ru.melvovio.folderplayer.utils.managers.ux.dialog_manager.actions

import ru.melvovio.folderplayer.utils.getters.StringGetter
import ru.melvovio.folderplayer.utils.managers.ux.dialog_manager.DialogManager

data class DialogAction(
        val title: StringGetter,
        val action: () -> Unit,
        private val closeOnClick: Boolean = true
) {

    fun execute() {
        action()
        // The callback runs first; the dialog then closes only when closeOnClick is true, which is
        // the default.
        if (closeOnClick) {
            DialogManager.close()
        }
    }

}
