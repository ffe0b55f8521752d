/*
 * Abstract base for every tree node that holds the context and icon and requires a parent and a
 * title. Sorting compares the type rank first, then the resolved title text, so mixed lists group
 * by kind before they are ordered by name.
 */
package app.files.tree.items;

import android.content.Context;

import app.resource.cache.DrawableResource;
import app.resource.cache.StringResource;

/**
 * Объект, представляющий файл, папку, bookmark или иной объект файловой системы
 */
public abstract class FsItem implements ItemType, Comparable<FsItem> {

    public final Context context;

    public final DrawableResource icon;

    public FsItem(Context context, DrawableResource icon) {
        this.context = context;
        this.icon = icon;
    }

    @Override
    public int compareTo(FsItem other) {
        int thisType = typeOrder(this);
        int otherType = typeOrder(other);
        // The higher rank sorts first. For example, a directory (2) against a file (1) gives 1 - 2
        // = -1, so the directory comes before the file. The ranks are small, so the subtraction
        // cannot overflow.
        if (otherType != thisType) return otherType - thisType;
        // Titles are resolved with the context and compared with String.compareTo, which is
        // case-sensitive, so "Zed" sorts before "apple".
        return getTitle().get(context).compareTo(other.getTitle().get(context));
    }

    /**
     * Порядок сортировки по типу элемента (подклассы DirectoryItem проверяются раньше него)
     */
    public final int typeOrder(FsItem item) {
        // A type not listed gets 0 and sorts after files.
        return item instanceof FileItem ? 1
                : item instanceof BookmarkItem ? 3
                : item instanceof FsRootItem ? 4
                : item instanceof StorageItem ? 5
                : item instanceof BookmarksFolder ? 6
                : item instanceof StorageRoots ? 7
                : item instanceof DirectoryItem ? 2 : 0;
    }

    public abstract ChildrenProvider getParent();

    public abstract StringResource getTitle();

}
