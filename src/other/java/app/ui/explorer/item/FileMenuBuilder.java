/*
 * Fills a DialogBuilder with the long-press menu for a bookmark: the bookmark's title as the
 * message and one remove-bookmark action backed by RemoveBookmarkAction. It keeps the row view and
 * the bookmark so that the action can delete the bookmark and notify the row's owner.
 */
package app.ui.explorer.item;

import app.files.tree.items.BookmarkItem;
import app.resource.cache.StringIdResource;
import app.ui.dialog.DialogBuilder;
import app.ui.dialog.action.DialogAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

import ru.melvovio.folderplayer.R;

public final class FileMenuBuilder extends Lambda implements Function1 {
    public final ExplorerItemView itemView;
    public final BookmarkItem item;

    @Override
    public Object invoke(Object o) {
        DialogBuilder dialogBuilder = (DialogBuilder) o;
        if (dialogBuilder != null) {
            DialogBuilder.setMessageWithDefaults$default(dialogBuilder, item.title, null, 0, 0, null, null, null, 126);
            // The action receives this builder, so it reads itemView and item only when the user
            // picks it.
            dialogBuilder.setActions(CollectionsKt.listOf(new DialogAction(new StringIdResource(Integer.valueOf(R.string.file_explorer_screen_page_item_long_clicked_dialog_item_remove_bookmark), null, 2), new RemoveBookmarkAction(this), false, 4)));
            return Unit.INSTANCE;
        }
        // A null builder throws instead of showing an empty dialog.
        Intrinsics.throwParameterIsNullException("$receiver");
        throw null;
    }

    public FileMenuBuilder(ExplorerItemView explorerItemView, BookmarkItem bookmarkItem) {
        super(1);
        this.itemView = explorerItemView;
        this.item = bookmarkItem;
    }
}
