/*
 * Immutable value that pairs a numeric bookmark id with a file path; a null path is rejected, and
 * equality and hashing both use id and path, so equal bookmarks hash alike.
 */
package app.bookmark;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stores id and path of a bookmark
 */
public final class Bookmark {

	public final long id;
	public final String path;

	public Bookmark(long id, String path) {
		if (path == null) {
			Intrinsics.throwParameterIsNullException("path");
			throw null;
		}
		this.id = id;
		this.path = path;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (other instanceof Bookmark) {
			Bookmark bookmark = (Bookmark) other;
			if (this.id == bookmark.id && Intrinsics.areEqual((Object) this.path, (Object) bookmark.path)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return "Bookmark(id=" + id + ", path=" + path + ")";
	}

	@Override
	public int hashCode() {
		long id = this.id;
		// Folds the 64-bit id into an int by XOR of its high and low halves, then mixes in the
		// path hash with the multiplier 31.
		return (int) (id ^ id >>> 32) * 31 + (path != null ? path.hashCode() : 0);
	}
}
