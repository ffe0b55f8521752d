/*
 * Lays out the file explorer as a vertical column: the app bar, then the path bar, then the slider
 * list. The app bar callbacks are wired to path bar navigation, so back, home and bookmarks all
 * act on the same path bar. The current-dir button reopens the location stored in playback
 * settings, mapping the special values BOOKMARKS and ROOT to their virtual folders and any other
 * value to a filesystem path.
 */
package app.files.tree;

import app.files.tree.items.BookmarksFolder;
import app.files.tree.items.ChildrenProvider;
import app.files.tree.items.DirectoryItem;
import app.files.tree.items.FileItem;
import app.files.tree.items.FsItem;
import app.files.tree.items.StorageRoots;
import app.files.tree.player.SliderLayout;
import app.settings.PlaybackSettings;

import android.content.Context;
import android.widget.LinearLayout;

import f.c.a.a.d.n.p;

import kotlin.Unit;

import java.io.File;

public final class ExplorerView extends LinearLayout {

    public final FilesTreeLayout pathBar;

    public final ExplorerAppBar appBar;

    public final SliderLayout list;

    public ExplorerView(Context context) {
        super(context);

        FilesTreeLayout pathBar = new FilesTreeLayout(context);
        // Zero height with weight 1 lets the path bar take all vertical space the other children
        // leave over.
        pathBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));
        this.pathBar = pathBar;

        // Arguments follow the ExplorerAppBar parameter order: back, current dir, bookmarks, home.
        ExplorerAppBar appBar = new ExplorerAppBar(
                context,
                () -> {
                    this.pathBar.goBack();
                    return Unit.INSTANCE;
                },
                () -> {
                    goToCurrentDir();
                    return Unit.INSTANCE;
                },
                () -> {
                    // Bookmarks replace the navigation stack rather than stacking on top of the
                    // current folder.
                    this.pathBar.openItemResettingStack(
                            new BookmarksFolder(context)
                    );
                    return Unit.INSTANCE;
                },
                () -> {
                    this.pathBar.goToRoot();
                    return Unit.INSTANCE;
                }
        );
        // A small bottom padding separates the bar from the path bar beneath it.
        appBar.setPadding(0, 0, 0, p.b(1));
        this.appBar = appBar;

        list = new SliderLayout(context);

        setOrientation(VERTICAL);

        addView(this.appBar);
        addView(this.pathBar);
        addView(list);
    }

    /**
     * Reopens the stored location from scratch, resetting the path bar stack.
     */
    private void goToCurrentDir() {
        Context context = getContext();
        String storageString = PlaybackSettings.INSTANCE.getFilesExplorerViewPath();
        FsItem item;
        // Sentinel values are checked before the path is treated as a file, so a real folder
        // literally named BOOKMARKS or ROOT cannot be reached through this route.
        if (storageString.equals("BOOKMARKS")) {
            item = new BookmarksFolder(context);
        } else if (storageString.equals("ROOT")) {
            item = new StorageRoots(context);
        } else {
            File file = new File(storageString);
            if (!file.exists()) {
                // A stored path that no longer exists leaves item null, so the instanceof check
                // below fails and nothing happens.
                item = null;
            } else if (file.isDirectory()) {
                item = new DirectoryItem(context, storageString, null, file, 4);
            } else {
                item = FileItem.Companion.create(context, storageString, file);
            }
        }
        // Only items that can list children are opened, so a plain file item built above is
        // silently ignored.
        if (item instanceof ChildrenProvider) {
            pathBar.openItemResettingStack((ChildrenProvider) item);
        }
    }

}
