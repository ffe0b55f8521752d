/*
 * A TextButton whose click handler is built around the caller's listener and closes through
 * DialogManager's shared close.
 */
package ru.melvovio.folderplayer.utils.managers.ux.dialog_manager

import android.content.Context
import ru.melvovio.folderplayer.activity.view.button.TextButton
import ru.melvovio.folderplayer.utils.getters.StringGetter

class DialogButton(
        context: Context,
        text: StringGetter,
        onClickListener: () -> Unit,
        private val closeDialogOnClick: Boolean = true,
        size: TextButton.Size = TextButton.Size.MIDDLE,
        color: TextButton.Color = TextButton.Color.NORMAL) : TextButton(
        context,
        text,
        {
            /**
             * The listener runs before close, so if it throws, the dialog stays open.
             */
            onClickListener()
            if (closeDialogOnClick) {
                DialogManager.close()
            }
        },
        size,
        color
)
