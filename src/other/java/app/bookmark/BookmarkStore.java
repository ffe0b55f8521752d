/*
 * Reads every row of the BOOKMARK table once, in the constructor, through RowMappers with
 * BookmarkTable.MAPPER. It keeps the rows in an insertion-ordered map from id to bookmark.
 * AppContext.context must be set before construction, or an UninitializedPropertyAccessException
 * is thrown. getBookmarkIds returns the keys sorted ascending.
 */
package app.bookmark;

import app.audio.AppContext;
import app.folder.db.map.RowMappers;
import app.database.tables.BookmarkTable;

import android.content.Context;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.UninitializedPropertyAccessException;
import kotlin.collections.CollectionsKt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Loads bookmarks from the database, keyed by id.
 */
public final class BookmarkStore {

	public final Map<Long, Bookmark> bookmarks;

	public BookmarkStore() {
		BookmarkTable table = BookmarkTable.INSTANCE;
		Context context = AppContext.context;
		if (context == null) {
			throw new UninitializedPropertyAccessException("lateinit property " + "context" + " has not been initialized");
		}
		if (table == null) throw null;
		Iterable iterable = RowMappers.getList(RowMappers.INSTANCE, context, "BOOKMARK", BookmarkTable.MAPPER, null, null, null, null, false, 248);
		// A null query result counts as no rows and gives an empty map.
		if (iterable == null) {
			iterable = EmptyList.INSTANCE;
		}

		// Sizes the map for the row count, assuming 10 when the iterable has no known size, and
		// never below 16, so loading does not rehash.
		int expectedSize = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
		int capacity = expectedSize < 16 ? 16 : expectedSize;
		Map<Long, Bookmark> map = new LinkedHashMap<>(capacity);
		for (Bookmark bookmark : (Iterable<Bookmark>) iterable) {
			// Rows that share an id collapse to one entry: the last row read wins, but the entry
			// keeps the first row's position.
			map.put(bookmark.id, bookmark);
		}
		bookmarks = new LinkedHashMap<>(map);
	}

	public final List<Long> getBookmarkIds() {
		Set<Long> ids = bookmarks.keySet();
		if (ids == null) {
			Intrinsics.throwParameterIsNullException("$this$toSortedSet");
			throw null;
		}
		// Copying the keys into a TreeSet sorts them; for example, keys 7, 2, 5 become the list 2,
		// 5, 7.
		TreeSet<Long> sortedIds = new TreeSet<>();
		CollectionsKt.toCollection(ids, sortedIds);
		return CollectionsKt.toList(sortedIds);
	}
}
