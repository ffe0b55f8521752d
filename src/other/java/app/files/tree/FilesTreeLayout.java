/*
 * Shows the children of one folder-like item at a time as a list that slides into view, and lets
 * the user go deeper, back to the parent, or to the storage roots. Opening an item pushes the
 * first visible position of the list being left onto positionStack, and goBack pops it to restore
 * the scroll of the parent list. Clicking a playable file saves the current location to
 * PlaybackSettings as a path or marker string and plays the file's playable siblings.
 * getInitialItem reads that string back when the layout is built. navigatingUp is set only while
 * going up, so new lists slide in from the left rather than the right.
 */
package app.files.tree;

import app.files.tree.items.BookmarksFolder;
import app.files.tree.items.ChildrenProvider;
import app.files.tree.items.DirectoryItem;
import app.files.tree.items.FileItem;
import app.files.tree.items.FileSystemItem;
import app.files.tree.items.FsItem;
import app.files.tree.items.FsRootItem;
import app.files.tree.items.StorageRoots;
import app.player.notification.PlayerController;
import app.player.session.PlayItem;
import app.recycler.LayoutRecyclerView;
import app.settings.PlaybackSettings;
import app.slide.ViewSwitcher;
import app.ui.explorer.item.FilesTreeView;

import android.content.Context;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

public final class FilesTreeLayout extends ViewSwitcher {

    /**
     * Replaced through setCurrentList each time showItems runs, so it always belongs to the item
     * most recently shown.
     */
    public FilesTreeView currentList;

    // Scroll positions of the lists left by opening a nested item
    public final Stack<Integer> positionStack = new Stack<>();

    /**
     * True only inside goBack and goToRoot; setCurrentList reads it to pick the side the new list
     * slides in from.
     */
    public boolean navigatingUp;

    /**
     * Recomputed by showItems; null when the shown item is not an FsItem or has no parent, which
     * makes goBack return false.
     */
    public ChildrenProvider parentItem;

    /**
     * Field initializers run after super(context), so getContext() already works inside
     * getInitialItem; the constructor body then shows this item.
     */
    public ChildrenProvider currentItem = getInitialItem();

    public FilesTreeLayout(Context context) {
        super(context);
        showItems(currentItem);
    }

    // A playable file is played with its playable siblings as the queue; other items are opened
    public static final void onItemClicked(FilesTreeLayout layout, FsItem item) {
        if (item instanceof FileItem) {
            FileItem fileItem = (FileItem) item;
            if (fileItem.playable) {
                // The saved location is the path of a FileSystemItem, "BOOKMARKS" for a
                // BookmarksFolder, "ROOT" for StorageRoots, and "" otherwise; getInitialItem
                // recognises the same markers.
                PlaybackSettings settings = PlaybackSettings.INSTANCE;
                ChildrenProvider current = layout.currentItem;
                FsItem currentFsItem = (FsItem) (current instanceof FsItem ? current : null);
                String path;
                if (currentFsItem != null) {
                    if (currentFsItem instanceof FileSystemItem) {
                        path = ((FileSystemItem) currentFsItem).path;
                    } else if (currentFsItem instanceof BookmarksFolder) {
                        path = "BOOKMARKS";
                    } else if (currentFsItem instanceof StorageRoots) {
                        path = "ROOT";
                    } else {
                        path = null;
                    }
                    if (path == null) {
                        path = "";
                    }
                } else {
                    path = "";
                }
                settings.setFilesExplorerViewPath(path);
                if (!fileItem.playable) {
                    return;
                }
                PlayItem playItem = new PlayItem(fileItem.path);
                // The queue is the parent's children in natural sorted order, keeping only
                // playable FileItems, so the clicked file is among them. When the file has no
                // parent, only the location is saved and nothing plays.
                ChildrenProvider parent = fileItem.getParent();
                if (parent != null) {
                    Iterable children = CollectionsKt.sorted((Iterable) parent.getChildren());
                    ArrayList<PlayItem> queue = new ArrayList<>();
                    for (FsItem child : (Iterable<FsItem>) children) {
                        PlayItem childPlayItem;
                        if (child instanceof FileItem && ((FileItem) child).playable) {
                            childPlayItem = new PlayItem(((FileItem) child).path);
                        } else {
                            childPlayItem = null;
                        }
                        if (childPlayItem != null) {
                            queue.add(childPlayItem);
                        }
                    }
                    PlayerController.INSTANCE.play(playItem, queue);
                }
                return;
            }
        }
        // Non-playable files fall through here and are ignored unless they also provide children.
        if (item instanceof ChildrenProvider) {
            layout.openItem((ChildrenProvider) item, false);
        }
    }

    /**
     * A path that no longer exists, or one that resolves to an item without children, falls back
     * to StorageRoots. For example, a saved path naming a plain file yields a FileItem, which is
     * used only if it is also a ChildrenProvider.
     */
    private ChildrenProvider getInitialItem() {
        Context context = getContext();
        String storageString = PlaybackSettings.INSTANCE.getFilesExplorerViewPath();
        FsItem fsItem;
        if (Intrinsics.areEqual((Object) storageString, (Object) "BOOKMARKS")) {
            fsItem = new BookmarksFolder(context);
        } else if (Intrinsics.areEqual((Object) storageString, (Object) "ROOT")) {
            fsItem = new StorageRoots(context);
        } else {
            File file = new File(storageString);
            if (!file.exists()) {
                fsItem = null;
            } else if (file.isDirectory()) {
                fsItem = new DirectoryItem(context, storageString, null, file, 4);
            } else {
                fsItem = FileItem.companion.fromFile(context, storageString, file);
            }
        }
        ChildrenProvider childrenProvider = (ChildrenProvider) (fsItem instanceof ChildrenProvider ? fsItem : null);
        return childrenProvider != null ? childrenProvider : new StorageRoots(context);
    }

    public final void openItemResettingStack(ChildrenProvider childrenProvider) {
        if (childrenProvider == null) {
            Intrinsics.throwParameterIsNullException("item");
            throw null;
        }
        openItem(childrenProvider, true);
    }

    public final void openItem(ChildrenProvider childrenProvider, boolean resettingStack) {
        FsItem currentItems = (FsItem) (currentItem instanceof FsItem ? currentItem : null);
        FsItem nextItems = (FsItem) (childrenProvider instanceof FsItem ? childrenProvider : null);
        boolean sameLocation;
        // Two items count as the same location when they share a class and are StorageRoots,
        // FsRootItem or BookmarksFolder, or are FileSystemItems with equal paths. Reopening the
        // same location does nothing, so no extra position is pushed.
        if (currentItems != null && nextItems != null && Intrinsics.areEqual(currentItems.getClass(), nextItems.getClass())) {
            if (currentItems instanceof StorageRoots || currentItems instanceof FsRootItem || currentItems instanceof BookmarksFolder) {
                sameLocation = true;
            } else if (currentItems instanceof FileSystemItem && nextItems instanceof FileSystemItem) {
                sameLocation = Intrinsics.areEqual((Object) ((FileSystemItem) currentItems).path, (Object) ((FileSystemItem) nextItems).path);
            } else {
                sameLocation = false;
            }
        } else {
            sameLocation = false;
        }
        if (!sameLocation) {
            LayoutRecyclerView currentListView = currentList;
            int scrollPosition = 0;
            if (currentListView != null)
                scrollPosition = currentListView.getFirstVisibleItemPosition();
            // The position must be read before setCurrentItem, because showItems replaces
            // currentList with the new list.
            positionStack.push(scrollPosition);
            setCurrentItem(childrenProvider);
            // The entry just pushed is cleared too, so a reset location starts with no history.
            if (resettingStack)
                positionStack.clear();
        }
    }

    private final void setCurrentItem(ChildrenProvider childrenProvider) {
        // An equal provider keeps the existing list instead of rebuilding it.
        if (!Intrinsics.areEqual(currentItem, childrenProvider)) {
            currentItem = childrenProvider;
            showItems(childrenProvider);
        }
    }

    private final void setCurrentList(FilesTreeView filesTreeView) {
        if (!Intrinsics.areEqual(currentList, filesTreeView)) {
            currentList = filesTreeView;
            if (filesTreeView != null) {
                // showView adds the new view as a child once it is its turn to slide in.
                showView$default(this, filesTreeView, navigatingUp ? Side.LEFT : Side.RIGHT, false, 4, null);
            }
        }
    }

    public final void showItems(ChildrenProvider from) {
        FsItem fsItem = (FsItem) (from instanceof FsItem ? from : null);
        // parentItem is set before the new list is built, so goBack always targets the parent of
        // what is on screen.
        parentItem = fsItem != null ? fsItem.getParent() : null;
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        setCurrentList(new FilesTreeView(
                context,
                from,
                item -> {
                    // Clicks inside any list are routed back through onItemClicked with this
                    // layout.
                    onItemClicked(FilesTreeLayout.this, (FsItem) item);
                    return Unit.INSTANCE;
                }
        ));
    }

    public final void goToRoot() {
        if (currentItem instanceof StorageRoots) {
            return;
        }
        // Set only around the open so that this list, and no later one, slides in from the left.
        navigatingUp = true;
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        openItemResettingStack(new StorageRoots(context));
        navigatingUp = false;
        positionStack.clear();
    }

    public final boolean goBack() {
        ChildrenProvider itemToGo = parentItem;
        if (itemToGo == null) {
            return false;
        }
        navigatingUp = true;
        // This replaces currentList first, so the popped position below is applied to the parent's
        // new list; an empty stack scrolls to the top.
        setCurrentItem(itemToGo);
        int positionToGo = 0;
        if (!positionStack.empty()) {
            Integer num = positionStack.pop();
            if (num != null) {
                positionToGo = num;
            }
        }
        LayoutRecyclerView currentListValue = currentList;
        if (currentListValue != null) {
            currentListValue.setFirstVisibleItemPosition(positionToGo);
        }
        navigatingUp = false;
        return true;
    }

}
