/*
 * Builds a DialogBuilder on the current activity, runs the caller's block on it, wraps the
 * resulting DialogView in a BottomAnimatorView and hands it to AppActivityManager.
 */
package ru.melvovio.folderplayer.utils.managers.ux.dialog_manager

import ru.melvovio.folderplayer.activity.view.bottom_animator.BottomAnimatorView
import ru.melvovio.folderplayer.utils.managers.AppActivityManager
import ru.melvovio.folderplayer.utils.ui.dpToPxInt

object DialogManager {

    /**
     * These are getters, not stored values, so the dp conversion runs again on every read.
     */
    val PADDING_V
        get() = 16.dpToPxInt()

    val PADDING_H
        get() = 24.dpToPxInt()

    fun show(constructor: DialogBuilder.() -> Unit) {
        // With no current activity, show does nothing and the block is never run.
        val activity = AppActivityManager.activity ?: return
        val dialogBuilder = DialogBuilder(activity).apply(constructor)
        val bottomView = BottomAnimatorView(
                DialogView(dialogBuilder),
                { !dialogBuilder.cancellable },
                dialogBuilder.onCancelledCallback
        )
        AppActivityManager.showBottomView(bottomView)
    }

    fun close() = AppActivityManager.hideBottomView()

}
