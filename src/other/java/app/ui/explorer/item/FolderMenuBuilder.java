/*
 * Fills a DialogBuilder with the long-press menu for a folder item: its title as the message and
 * one add-to-bookmarks action. That action is an AddBookmarkAction holding this builder, and it
 * reads the folder's path from item only when chosen.
 */
package app.ui.explorer.item;

import app.files.tree.items.FileSystemItem;
import app.resource.cache.StringIdResource;
import app.ui.dialog.DialogBuilder;
import app.ui.dialog.action.DialogAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

import ru.melvovio.folderplayer.R;

public final class FolderMenuBuilder extends Lambda implements Function1 {
    public final FileSystemItem item;

    @Override
    public Object invoke(Object o) {
        DialogBuilder dialogBuilder = (DialogBuilder) o;
        if (dialogBuilder != null) {
            DialogBuilder.setMessageWithDefaults$default(dialogBuilder, item.getTitle(), null, 0, 0, null, null, null, 126);
            // A single-entry list, so the menu offers only the add-to-bookmarks action.
            dialogBuilder.setActions(CollectionsKt.listOf(new DialogAction(new StringIdResource(Integer.valueOf(R.string.file_explorer_screen_page_item_long_clicked_dialog_item_add_to_bookmarks), null, 2), new AddBookmarkAction(this), false, 4)));
            return Unit.INSTANCE;
        }
        Intrinsics.throwParameterIsNullException("$receiver");
        throw null;
    }

    public FolderMenuBuilder(FileSystemItem fileSystemItem) {
        super(1);
        // item is final, so the path the action later reads belongs to the item given here.
        this.item = fileSystemItem;
    }
}
