/*
 * Turns the bookmarks held by a shared BookmarkStore into BookmarkItem tree nodes, in ascending id
 * order, and skips any whose path does not name an existing file. The store is built once, when
 * this class is initialised, so it reflects the database rows read at that moment.
 */
package app.bookmark;

import android.content.Context;

import app.files.tree.items.BookmarkItem;
import app.resource.cache.StringResource;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts stored bookmarks to
 * file tree items for the
 * files that exist.
 */
public final class BookmarkRepository {

	public static final BookmarkRepository INSTANCE = new BookmarkRepository();

	public static final BookmarkStore store = new BookmarkStore();

	public final List<BookmarkItem> getBookmarkFiles(Context context) {
		if (context == null) {
			Intrinsics.throwParameterIsNullException("context");
			throw null;
		}

		ArrayList<BookmarkItem> items = new ArrayList<>();
		for (Long key : store.getBookmarkIds()) {
			long id = key.longValue();
			Bookmark bookmark = store.bookmarks.get(id);
			// A missing entry or a null path becomes the empty path, which File.exists rejects, so
			// such ids produce no item.
			String path = bookmark != null ? bookmark.path : null;
			if (path == null) path = "";
			File file = new File(path);

			BookmarkItem folderTreeNode = null;

			if (file.exists()) {
				String name = file.getName();
				Intrinsics.checkExpressionValueIsNotNull(name, "file.name");
				// The display text is the last path segment, for example "Music" for
				// "/sdcard/Music".
				StringResource displayText = new StringResource(null, name);
				folderTreeNode = new BookmarkItem(context, id, path, displayText, file);
			}

			if (folderTreeNode != null) {
				items.add(folderTreeNode);
			}
		}
		return items;
	}
}
