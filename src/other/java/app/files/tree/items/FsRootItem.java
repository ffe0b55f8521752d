/*
 * Directory node for the file-system root "/" with its own icon and a fixed resource title.
 * Passing a null file with mask 8 makes DirectoryItem build new File("/"), and because that file
 * has no parent, the inherited getParent falls back to StorageRoots.
 */
package app.files.tree.items;

import android.content.Context;

import ru.melvovio.folderplayer.R;

import app.resource.cache.DrawableResource;
import app.resource.cache.StringResource;

/**
 * Объект, представляющий собой папку верхнего уровня файловой системы
 */
public final class FsRootItem extends DirectoryItem {

    public FsRootItem(Context context) {
        super(context, "/", new DrawableResource(R.drawable.ic_files_tree_item_fs_root, null, 2), null, 8);
    }

    @Override
    public StringResource getTitle() {
        return new StringResource(R.string.fs_item_title_fs_root, null, 2);
    }

}
