/*
 * Removes the bookmark shown in a long-press menu. It deletes the BOOKMARK row whose ID matches
 * the bookmark's id and drops the same id from the in-memory store. It then hands the item to the
 * row's onItemRemovedCallback and logs an analytics event.
 */
package app.ui.explorer.item;

import app.audio.Analytics;
import app.audio.ContextHolder;
import app.bookmark.BookmarkRepository;
import app.bookmark.BookmarkStore;
import app.audio.db.DatabaseHelper;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.UninitializedPropertyAccessException;

public final class RemoveBookmarkAction extends Lambda implements Function0 {
    public final FileMenuBuilder $this_apply;

    @Override
    public Object invoke() {
        long id = this.$this_apply.item.id;
        BookmarkStore bookmarkStore = BookmarkRepository.store;
        Context context = ContextHolder.context;
        // With no context, the exception below is thrown before anything is removed from the table
        // or the map.
        if (context != null) {
            DatabaseHelper.instance.delete(context, "BOOKMARK", "ID", Long.valueOf(id));
            bookmarkStore.bookmarks.remove(Long.valueOf(id));
            FileMenuBuilder fileMenuBuilder = this.$this_apply;
            // Runs after both deletions, so the owner removes the row only once the bookmark is
            // gone from storage.
            fileMenuBuilder.itemView.onItemRemovedCallback.invoke(fileMenuBuilder.item);
            Analytics.logEvent$default(Analytics.instance, "Bookmark removed", null, 2);
            return Unit.INSTANCE;
        }
        throw new UninitializedPropertyAccessException("lateinit property " + "context" + " has not been initialized");
    }

    public RemoveBookmarkAction(FileMenuBuilder fileMenuBuilder) {
        super(0);
        this.$this_apply = fileMenuBuilder;
    }
}
