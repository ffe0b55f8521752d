/*
 * Base for real file-system nodes that hold a path string and its File. Play items are matched by
 * comparing path text, the parent is built by running the parent directory through the factory,
 * and the title is the file name. Factory.createFromPath is the single point that decides between
 * a directory node and a file node, and it rejects paths that cannot be used.
 */
package app.files.tree.items;

import android.content.Context;

import java.io.File;

import app.player.session.PlayItem;
import app.resource.cache.DrawableResource;
import app.resource.cache.StringResource;

/**
 * Объект, представляющий файл файловой системы (т.е. файл, папку или root папку)
 */
public class FileSystemItem extends FsItem {

    public static final Factory factory = new Factory();

    public final String path;

    public final File file;

    public FileSystemItem(Context context, String path, DrawableResource icon, File file) {
        super(context, icon);
        this.path = path;
        this.file = file;
    }

    @Override
    public ItemType.Kind getItemType(PlayItem playItem) {
        String itemPath = playItem.path;
        // An exact string match counts as EQUALS, so paths that differ only by a trailing
        // separator fall through to the prefix test.
        if (path.equals(itemPath)) return ItemType.Kind.EQUALS;
        // Whole path segments are compared: "/music" is the parent of "/music/a.mp3", not of
        // "/music2/a.mp3".
        if (itemPath.startsWith(path.endsWith(File.separator) ? path : path + File.separator)) return ItemType.Kind.PARENT;
        return ItemType.Kind.NONE;
    }

    @Override
    public ChildrenProvider getParent() {
        // When there is no parent, as for "/", or the parent is missing or unreadable, the factory
        // gives null and StorageRoots is used. A parent that is not a ChildrenProvider also falls
        // back.
        FileSystemItem parentItem = factory.createFromPath(context, file.getParent());
        ChildrenProvider parent = parentItem instanceof ChildrenProvider ? (ChildrenProvider) parentItem : null;
        return parent == null ? new StorageRoots(context) : parent;
    }

    @Override
    public StringResource getTitle() {
        return new StringResource(null, file.getName());
    }

    public static final class Factory {

        public final FileSystemItem createFromPath(Context context, String path) {
            if (path == null) return null;
            File file = new File(path);
            // A null path, a missing file or an unreadable file all give null, and callers such as
            // DirectoryItem.getChildren skip those results.
            if (!file.exists() || !file.canRead()) return null;
            if (file.isDirectory()) {
                // Mask 4 replaces the null icon with the default folder icon, and the already
                // built File is reused because bit 8 is not set.
                return new DirectoryItem(context, path, null, file, 4);
            }
            return FileItem.fileFactory.createFromFile(context, path, file);
        }

    }

}
