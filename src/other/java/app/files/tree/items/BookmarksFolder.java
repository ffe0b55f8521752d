/*
 * Virtual folder whose children are the bookmarks returned by BookmarkRepository for the context.
 * Its parent is the storage roots list, and it marks itself as a parent of any play item that one
 * of its bookmarks covers.
 */
package app.files.tree.items;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

import ru.melvovio.folderplayer.R;

import app.bookmark.BookmarkRepository;
import app.player.session.PlayItem;
import app.resource.cache.DrawableResource;
import app.resource.cache.StringResource;

public final class BookmarksFolder extends FsItem implements ChildrenProvider {

    public BookmarksFolder(Context context) {
        super(context, new DrawableResource(R.drawable.ic_files_tree_item_bookmark, null, 2));
    }

    @Override
    public ItemType.Kind getItemType(PlayItem playItem) {
        // The bookmark list is fetched again from the repository on every call. For example, a
        // bookmark on "/music" and a play item "/music/a.mp3" give PARENT, and a bookmark that
        // EQUALS the item also yields PARENT here.
        Iterator<BookmarkItem> iterator = BookmarkRepository.INSTANCE.getBookmarkFiles(context).iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getItemType(playItem) != ItemType.Kind.NONE) {
                return ItemType.Kind.PARENT;
            }
        }
        return ItemType.Kind.NONE;
    }

    @Override
    public ChildrenProvider getParent() {
        return new StorageRoots(context);
    }

    @Override
    public List<BookmarkItem> getChildren() {
        // Nothing is cached, so each call reflects the repository's current bookmarks.
        return BookmarkRepository.INSTANCE.getBookmarkFiles(context);
    }

    @Override
    public StringResource getTitle() {
        return new StringResource(R.string.fs_item_title_bookmarks, null, 2);
    }

}
