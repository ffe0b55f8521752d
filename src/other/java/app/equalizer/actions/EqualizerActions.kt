/*
 * Defines the actions offered on an equalizer scheme item. Each action pairs a title string and a
 * handler that takes a scheme id with two flags, one for confirmation and one for membership in
 * the duplicable subset. The duplicate and remove handlers call EqualizerManager directly. Rename
 * opens a dialog with a text field, and its save button writes the new name back through
 * EqualizerManager.
 */
package app.equalizer.actions

import android.content.Context
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import app.audio.AppActivityHolder
import app.equalizer.scheme.EqualizerManager
import app.resource.cache.ColorRes
import app.resource.cache.StringResource
import app.ui.dialog.DialogManager
import app.utils.dpToPx
import app.view.titled.TitledEditText
import ru.melvovio.folderplayer.R

object EqualizerActions {

    /**
     * Only duplicable and the handler change behaviour in this code: duplicable filters
     * duplicableActions, while confirmRequired is stored for callers to read.
     */
    enum class Action(
        val duplicable: Boolean,
        val titleRes: Int,
        val action: (id: Long) -> Unit,
        val confirmRequired: Boolean
    ) {

        RENAME(
            duplicable = false,
            titleRes = R.string.equalizer_screen_page_item_actions_rename,
            action = EqualizerActions::showRenameDialog,
            confirmRequired = false
        ),
        DUPLICATE(
            duplicable = true,
            titleRes = R.string.equalizer_screen_page_item_actions_duplicate,
            action = EqualizerManager::duplicateScheme,
            confirmRequired = true
        ),
        REMOVE(
            duplicable = false,
            titleRes = R.string.equalizer_screen_page_item_actions_remove,
            action = EqualizerManager::removeScheme,
            confirmRequired = true
        );

        companion object {

            /**
             * Both lists are built once, in declaration order, when the companion object
             * initialises; duplicableActions ends up holding only DUPLICATE.
             */
            val all = values().toList()

            val duplicableActions = values().filter { it.duplicable }

        }

    }

    private fun showRenameDialog(schemeId: Long) {
        // With no current activity the rename does nothing.
        val activity = AppActivityHolder.activity ?: return
        // The current name serves as both the dialog title and the field's starting text.
        val title = EqualizerManager.getSchemeName(schemeId)
        val input = TitledEditText(
            context = activity,
            initialMessage = title,
            title = StringResource(R.string.equalizer_screen_page_item_actions_rename_dialog_text_input_title)
        )
        // The keyboard shows a Done key instead of a newline key.
        input.imeOptions = EditorInfo.IME_ACTION_DONE

        val layout = FrameLayout(activity).apply {
            setBackgroundColor(ColorRes.bgColor)
            setPadding(dpToPx(24), 0, dpToPx(24), dpToPx(16))
            addView(input)
        }

        DialogManager.showDialog { builder ->
            builder
                .setTitleText(title)
                .setParamsLayoutView(layout)
                .setCancelable(true)
                .setCloseOnOverlayTap()
                .addPositiveButton(R.string.dialog_common_save) { finalizer ->

                    val newTitle = input.message
                    // An empty field keeps the dialog open and the name unchanged; a name made
                    // only of spaces is still saved, since only emptiness is checked.
                    if (newTitle.isEmpty()) {
                        return@addPositiveButton
                    }

                    // The dialog is dismissed before the name is stored.
                    finalizer.dismiss()

                    EqualizerManager.setSchemeName(
                        schemeId = schemeId,
                        name = newTitle
                    )
                }
                .addEmptyNegativeButton()
        }

        // The soft keyboard is shown only if the field actually gained focus.
        if (input.requestFocus()) {
            val inputManager = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
        }
    }

}
