/*
 * Directory node that lists its File's entries and turns each entry into a DirectoryItem or
 * FileItem through FileSystemItem.factory. The mask constructor lets callers ask for the default
 * folder icon or a File built from the path instead of passing one.
 */
package app.files.tree.items;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.melvovio.folderplayer.R;

import app.resource.cache.DrawableResource;

/**
 * Объект, представляющий собой папку (или root папку)
 */
public class DirectoryItem extends FileSystemItem implements ChildrenProvider {

    public DirectoryItem(Context context, String path, DrawableResource icon, File file) {
        super(context, path, icon, file);
    }

    /**
     * Бит 4 в defaultsMask - иконка папки по умолчанию, бит 8 - файл по пути path
     */
    public DirectoryItem(Context context, String path, DrawableResource icon, File file, int defaultsMask) {
        // For example, mask 4 ignores the icon argument and uses the default folder icon, while
        // mask 8 ignores the file argument and uses new File(path); FsRootItem passes 8 with a
        // null file.
        this(context, path,
                (defaultsMask & 4) != 0 ? new DrawableResource(R.drawable.ic_files_tree_item_dir, null, 2) : icon,
                (defaultsMask & 8) != 0 ? new File(path) : file);
    }

    @Override
    public List<FileSystemItem> getChildren() {
        File[] files = file.listFiles();
        // listFiles returns null when the file is not a directory or cannot be listed, and that
        // case becomes an empty list.
        if (files == null) {
            return Collections.emptyList();
        }
        List<FileSystemItem> children = new ArrayList<>();
        for (File child : files) {
            // The factory returns null for entries that are missing or unreadable, and those
            // entries are dropped. Children keep the order that listFiles gives.
            FileSystemItem item = factory.createFromPath(context, child.getAbsolutePath());
            if (item != null) {
                children.add(item);
            }
        }
        return children;
    }

}
