/*
 * Shows an action menu for one equalizer scheme, titled with the scheme's name, whose entries
 * depend on whether EqualizerManager reports the scheme as editable. Each Actions entry holds a
 * label resource, a handler taking the scheme id and a close-on-click flag, and show turns these
 * into DialogAction items bound to the id. The rename entry opens a second dialog with a text
 * input whose text is saved as the new scheme name.
 */
package ru.melvovio.folderplayer.activity.screen_pages.equalizer.list

import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import ru.melvovio.folderplayer.R
import ru.melvovio.folderplayer.activity.view.text_input.TextInput
import ru.melvovio.folderplayer.utils.getters.ColorGetter
import ru.melvovio.folderplayer.utils.getters.StringGetter
import ru.melvovio.folderplayer.utils.managers.AppActivityManager
import ru.melvovio.folderplayer.utils.managers.audio.equalizer.EqualizerManager
import ru.melvovio.folderplayer.utils.managers.ux.KeyboardManager
import ru.melvovio.folderplayer.utils.managers.ux.dialog_manager.DialogManager
import ru.melvovio.folderplayer.utils.managers.ux.dialog_manager.actions.DialogAction

object EqualizerSchemeDialogShower {

    fun show(
        id: Long
    ) {
        val title = StringGetter(EqualizerManager.getSchemeName(id))

        // Non-editable schemes only get entries with forNotEditable set, which with the current
        // entries is just DUPLICATE; editable schemes get all three.
        val actions =
            if (EqualizerManager.isSchemeEditable(id)) Actions.ACTIONS_FOR_EDITABLE
            else Actions.ACTIONS_FOR_NOT_EDITABLE

        DialogManager.show {

            titleForActions(title)

            // Each closure captures id, so the enum's shared handler acts on this scheme only.
            content(
                actions.map { action ->
                    DialogAction(
                        title = StringGetter(action.titleResId),
                        action = { action.action.invoke(id) },
                        closeOnClick = action.closeOnClick
                    )
                }
            )

        }
    }

    private fun showRenameDialog(
        id: Long
    ) {
        // With no current activity there is no context for the views, so the rename dialog is
        // silently skipped.
        val activity = AppActivityManager.activity ?: return
        val currentSchemeName = EqualizerManager.getSchemeName(id)
        val titleInput = TextInput(
            context = activity,
            initialText = currentSchemeName,
            initialTitle = StringGetter(R.string.equalizer_screen_page_item_actions_rename_dialog_text_input_title)
        ).apply {
            // Makes the keyboard offer a Done key instead of inserting a new line.
            imeOptions = EditorInfo.IME_ACTION_DONE
        }

        val content = FrameLayout(activity).apply {
            setBackgroundColor(ColorGetter.BG)
            setPadding(
                /* left = */ DialogManager.PADDING_H,
                /* top = */ 0,
                /* right = */ DialogManager.PADDING_H,
                /* bottom = */ DialogManager.PADDING_V
            )
            addView(titleInput)
        }

        DialogManager.show {
            title(StringGetter(currentSchemeName))
            content(content)
            addButton(
                text = StringGetter(R.string.equalizer_screen_page_item_actions_rename_dialog_button_cancel),
                onClickListener = {}
            )
            // The input text is stored as typed, so an empty or blank name is passed to
            // setSchemeName unchanged.
            addButton(
                text = StringGetter(R.string.equalizer_screen_page_item_actions_rename_dialog_button_save),
                onClickListener = {
                    EqualizerManager.setSchemeName(id, titleInput.text.toString())
                }
            )
            // Hides the keyboard that was opened for the input when the dialog is cancelled.
            onCancelledCallback {
                KeyboardManager.hide()
            }
        }

        // Runs after the dialog is requested, so the keyboard opens on the input inside it.
        KeyboardManager.showAndRequestFocus(titleInput)
    }

    private enum class Actions(
        val forNotEditable: Boolean,
        val titleResId: Int,
        val action: (id: Long) -> Unit,
        val closeOnClick: Boolean
    ) {

        /**
         * closeOnClick is false, so the menu is not closed by this click while the rename dialog
         * opens.
         */
        RENAME(
            forNotEditable = false,
            titleResId = R.string.equalizer_screen_page_item_actions_rename,
            action = ::showRenameDialog,
            closeOnClick = false
        ),
        DUPLICATE(
            forNotEditable = true,
            titleResId = R.string.equalizer_screen_page_item_actions_duplicate,
            action = EqualizerManager::duplicateScheme,
            closeOnClick = true
        ),
        REMOVE(
            forNotEditable = false,
            titleResId = R.string.equalizer_screen_page_item_actions_remove,
            action = EqualizerManager::removeScheme,
            closeOnClick = true
        );

        companion object {

            /**
             * Order follows declaration, so the menu lists RENAME, DUPLICATE, REMOVE.
             */
            val ACTIONS_FOR_EDITABLE: List<Actions> = values().toList()

            /**
             * Computed once when the companion object is initialized.
             */
            val ACTIONS_FOR_NOT_EDITABLE: List<Actions> = ACTIONS_FOR_EDITABLE.filter { it.forNotEditable }

        }

    }

}
