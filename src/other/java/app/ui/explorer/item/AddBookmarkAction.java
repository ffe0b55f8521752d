/*
 * Adds the long-pressed folder as a bookmark and runs as the action of the folder long-press
 * dialog. It reads the path of the item held by the folder menu builder and gives the bookmark an
 * id one above the largest id in the store. It puts the bookmark into the in-memory map, then
 * writes the same ID and PATH as a row of the BOOKMARK table and logs an analytics event.
 */
package app.ui.explorer.item;

import app.audio.Analytics;
import app.audio.ContextHolder;
import app.bookmark.Bookmark;
import app.bookmark.BookmarkRepository;
import app.bookmark.BookmarkStore;
import app.audio.db.DatabaseHelper;

import android.content.Context;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.UninitializedPropertyAccessException;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

public final class AddBookmarkAction extends Lambda implements Function0 {
    public final FolderMenuBuilder $this_apply;

    @Override
    public Object invoke() {
        String path = this.$this_apply.item.path;
        if (path != null) {
            BookmarkStore bookmarkStore = BookmarkRepository.store;
            // New ids are max + 1: with ids {0, 3} the new bookmark gets 4. An empty store gives
            // null here, so the first bookmark gets id 0.
            Long lastId = CollectionsKt.maxOrNull((Iterable) bookmarkStore.getBookmarkIds());
            long longValue = lastId != null ? lastId + 1L : 0L;
            Bookmark bookmark = new Bookmark(longValue, path);
            // The map is updated before the context check, so with no context set the bookmark is
            // already in memory when the exception below skips the database write and the event.
            bookmarkStore.bookmarks.put(Long.valueOf(longValue), bookmark);
            Context context = ContextHolder.context;
            if (context != null) {
                DatabaseHelper.instance.insert(context, "BOOKMARK",
                        MapsKt.hashMapOf(new Pair[]{new Pair("ID", Long.valueOf(bookmark.id)), new Pair("PATH", bookmark.path)}));
                Analytics.logEvent$default(Analytics.instance, "Bookmark added", null, 2);
                return Unit.INSTANCE;
            }
            throw new UninitializedPropertyAccessException("lateinit property " + "context" + " has not been initialized");
        }
        // A null path throws here, and nothing is added to the store or the table.
        Intrinsics.throwParameterIsNullException("path");
        throw null;
    }

    public AddBookmarkAction(FolderMenuBuilder folderMenuBuilder) {
        super(0);
        this.$this_apply = folderMenuBuilder;
    }
}
