/*
 * Collects the parts of one bottom dialog inside a builder block: an optional title view, an
 * optional content view, a list of buttons, and the button layout, cancel and cancel-callback
 * settings. Every property has a private setter, so the block can change them only through these
 * calls. A later call to title or content replaces the earlier view. DialogManager.show runs the
 * block on a fresh builder, and DialogView then reads the collected values. The text overloads
 * wrap the text in a Label with the dialog background and DialogManager's padding.
 */
package ru.melvovio.folderplayer.utils.managers.ux.dialog_manager

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import ru.melvovio.folderplayer.activity.view.button.TextButton
import ru.melvovio.folderplayer.activity.view.label.Label
import ru.melvovio.folderplayer.utils.getters.ColorGetter
import ru.melvovio.folderplayer.utils.getters.SizeGetter
import ru.melvovio.folderplayer.utils.getters.StringGetter
import ru.melvovio.folderplayer.utils.managers.ux.dialog_manager.actions.DialogAction
import ru.melvovio.folderplayer.utils.managers.ux.dialog_manager.actions.DialogActionsList
import ru.melvovio.folderplayer.utils.ui.dpToPxInt

class DialogBuilder(val context: Context) {

    /**
     * Both views stay null until title or content is called, and DialogView skips any that are
     * still null.
     */
    var contentView: View? = null
        private set
    var titleView: View? = null
        private set

    var verticalButtons: Boolean = false
        private set

    /**
     * Starts as cancellable, and notCancellable can only turn it off; no call here switches it
     * back on.
     */
    var cancellable: Boolean = true
        private set

    /**
     * Mutable only inside the builder, while buttons exposes the same list read-only; the order of
     * addButton calls is the order in which the buttons are laid out.
     */
    private val buttonsInner = mutableListOf<DialogButton>()
    val buttons: List<DialogButton>
        get() = buttonsInner

    var onCancelledCallback: (() -> Unit)? = null
        private set

    fun notCancellable() {
        cancellable = false
    }

    fun verticalButtons() {
        verticalButtons = true
    }

    fun title(view: View) {
        titleView = view
    }

    fun title(text: StringGetter,
              size: SizeGetter = SizeGetter(24),
              color: Int = ColorGetter.FG,
              gravity: Int = Gravity.CENTER_VERTICAL or Gravity.LEFT,
              maxLines: Int? = null,
              minLines: Int? = null,
              ellipsize: TextUtils.TruncateAt = TextUtils.TruncateAt.END) =
            title(Label(
                    context, text, size, color, gravity, maxLines, minLines, ellipsize)
                    .apply {
                        setBackgroundColor(ColorGetter.BG)
                        // Title padding is symmetric, with PADDING_V above and below and PADDING_H
                        // on both sides.
                        setPadding(
                                DialogManager.PADDING_H,
                                DialogManager.PADDING_V,
                                DialogManager.PADDING_H,
                                DialogManager.PADDING_V
                        )
                    })

    /**
     * Same as the text title but smaller and dimmer, and held to exactly one line by default.
     */
    fun titleForActions(text: StringGetter,
                        size: SizeGetter = SizeGetter(17),
                        color: Int = ColorGetter.FG_TRANSPARENT_50,
                        gravity: Int = Gravity.CENTER_VERTICAL or Gravity.LEFT,
                        maxLines: Int? = 1,
                        minLines: Int? = 1,
                        ellipsize: TextUtils.TruncateAt = TextUtils.TruncateAt.END) =
            title(text, size, color, gravity, maxLines, minLines, ellipsize)

    fun content(view: View) {
        contentView = view
    }

    fun content(text: StringGetter,
                size: SizeGetter = SizeGetter(17),
                color: Int = ColorGetter.FG_TRANSPARENT_50,
                gravity: Int = Gravity.CENTER_VERTICAL or Gravity.LEFT,
                maxLines: Int? = null,
                minLines: Int? = null,
                ellipsize: TextUtils.TruncateAt = TextUtils.TruncateAt.END) =
            content(Label(
                    context, text, size, color, gravity, maxLines, minLines, ellipsize)
                    .apply {
                        setBackgroundColor(ColorGetter.BG)
                        // There is no top padding because the title's bottom padding already
                        // separates the two, and DialogView adds PADDING_V on top only when there
                        // is no title. The bottom gets twice the 16 dp vertical padding, so 32 dp.
                        setPadding(
                                DialogManager.PADDING_H,
                                0,
                                DialogManager.PADDING_H,
                                DialogManager.PADDING_V * 2
                        )
                    })

    fun content(actions: List<DialogAction>) =
            content(DialogActionsList(context, actions))

    /**
     * Returns the list's add result. Buttons close the dialog after their listener unless
     * closeDialogOnClick is false.
     */
    fun addButton(text: StringGetter,
                  onClickListener: () -> Unit,
                  closeDialogOnClick: Boolean = true,
                  size: TextButton.Size = TextButton.Size.SMALL,
                  color: TextButton.Color = TextButton.Color.NORMAL) =
            buttonsInner.add(DialogButton(context, text, onClickListener, closeDialogOnClick, size, color)
                    .apply {
                        // Each button gets 16 dp of padding on all four sides.
                        val sidePadding = 16.dpToPxInt()
                        val verticalPadding = 16.dpToPxInt()
                        setPadding(
                                sidePadding,
                                verticalPadding,
                                sidePadding,
                                verticalPadding
                        )
                    })

    /**
     * Only stored here; DialogManager passes it to BottomAnimatorView, and a second call replaces
     * the first.
     */
    fun onCancelledCallback(onCancelledCallback: () -> Unit) {
        this.onCancelledCallback = onCancelledCallback
    }

}
