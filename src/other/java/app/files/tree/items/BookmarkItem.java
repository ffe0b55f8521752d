/*
 * Directory node for a bookmark that carries its bookmark id and a title supplied by the caller
 * rather than the file name. Moving up from it leads to the bookmarks list, not to the real parent
 * directory on disk.
 */
package app.files.tree.items;

import android.content.Context;

import java.io.File;

import ru.melvovio.folderplayer.R;

import app.resource.cache.DrawableResource;
import app.resource.cache.StringResource;

public final class BookmarkItem extends DirectoryItem {

    public final long bookmarkId;

    public final StringResource title;

    public BookmarkItem(Context context, long bookmarkId, String path, StringResource title, File file) {
        super(context, path, new DrawableResource(R.drawable.ic_files_tree_item_bookmark, null, 2), file);
        this.bookmarkId = bookmarkId;
        this.title = title;
    }

    @Override
    public ChildrenProvider getParent() {
        // A new BookmarksFolder is built on each call, so going up from any bookmark returns to
        // the bookmarks list.
        return new BookmarksFolder(context);
    }

    @Override
    public StringResource getTitle() {
        return title;
    }

}
