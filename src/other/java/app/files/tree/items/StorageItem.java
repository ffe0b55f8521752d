/*
 * Directory node for a storage root path that shows a caller-supplied title and the storage icon.
 * Its parent is always StorageRoots rather than the directory that contains the path on disk.
 */
package app.files.tree.items;

import android.content.Context;

import java.io.File;

import ru.melvovio.folderplayer.R;

import app.resource.cache.DrawableResource;
import app.resource.cache.StringResource;

/**
 * Объект, представляющий собой root папку для внешнего хранилища
 */
public final class StorageItem extends DirectoryItem {

    public final StringResource title;

    public StorageItem(Context context, String path, StringResource title) {
        // The File is built from the path here, so callers pass only the path string.
        super(context, path, new DrawableResource(R.drawable.ic_files_tree_item_storage, null, 2), new File(path));
        this.title = title;
    }

    @Override
    public ChildrenProvider getParent() {
        return new StorageRoots(context);
    }

    @Override
    public StringResource getTitle() {
        return title;
    }

}
