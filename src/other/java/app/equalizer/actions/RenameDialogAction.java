/*
 * Fills in a dialog builder that arrives as the single argument of a Kotlin one-argument function.
 * The message shows the item name, the stored container becomes the custom view, and a cancel
 * button and then a save button are added. The save button gets a RenameSchemeAction built from
 * this instance, so that action receives the name, container, id and editor captured here. Cancel
 * is given a no-op action, while the dismiss listener is set to hide the keyboard.
 */
package app.equalizer.actions;

import android.text.TextUtils;
import android.widget.FrameLayout;

import app.resource.cache.ColorRes;
import app.resource.cache.DimenResource;
import app.resource.cache.StringResource;
import app.ui.dialog.DialogBuilder;
import app.view.titled.TitledEditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ru.melvovio.folderplayer.R;

import unnamed.HideKeyboardAction;

public final class RenameDialogAction extends Lambda implements Function1 {

    public final String itemName;
    public final FrameLayout container;
    public final long itemId;
    public final TitledEditText item;

    public RenameDialogAction(
            String itemName,
            FrameLayout container,
            long itemId,
            TitledEditText item
    ) {
        // Arity 1 tells the Kotlin runtime that this lambda takes exactly one argument.
        super(1);
        this.itemName = itemName;
        this.container = container;
        this.itemId = itemId;
        this.item = item;
    }

    @Override
    public Object invoke(Object o) {
        // Any argument that is not a DialogBuilder makes this cast throw ClassCastException.
        DialogBuilder dialogBuilder = (DialogBuilder) o;

        // TruncateAt.END cuts off a long item name at its end with an ellipsis.
        dialogBuilder.setMessage(
                new StringResource(itemName),
                new DimenResource(24),
                ColorRes.fgColor,
                19,
                null,
                null,
                TextUtils.TruncateAt.END
        );
        dialogBuilder.setCustomView(container);
        DialogBuilder.addButtonWithDefaults(
                dialogBuilder,
                new StringResource(Integer.valueOf(R.string.equalizer_screen_page_item_actions_rename_dialog_button_cancel), null, 2),
                HideKeyboardAction.noOp,
                false,
                null,
                null,
                28
        );
        DialogBuilder.addButtonWithDefaults(
                dialogBuilder,
                new StringResource(Integer.valueOf(R.string.equalizer_screen_page_item_actions_rename_dialog_button_save), null, 2),
                new RenameSchemeAction(this),
                false,
                null,
                null,
                28
        );
        dialogBuilder.dismissListener = HideKeyboardAction.hideKeyboard;

        // Unit is the return value a Kotlin function gives when it yields nothing.
        return Unit.INSTANCE;
    }

}
