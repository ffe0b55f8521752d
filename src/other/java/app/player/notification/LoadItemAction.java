package app.player.notification;

import app.files.tree.items.ChildrenProvider;
import app.files.tree.items.FileItem;
import app.files.tree.items.FileSystemItem;
import app.files.tree.items.FsItem;
import app.player.session.PlayItem;
import app.settings.PlaybackSettings;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

import java.io.File;
import java.util.ArrayList;

/**
 * Opens a file chosen by path: an audio file starts a session over the audio files in its folder.
 */
public final class LoadItemAction extends Lambda implements Function0 {

    public final Activity activity;
    public final String path;

    @Override
    public Object invoke() {
        Activity activity = this.activity;
        String path = this.path;
        FileItem item = FileItem.factory2.create(activity, path, new File(path));
        String folderPath = null;
        if (item == null) {
            Intrinsics.throwParameterIsNullException("item");
            throw null;
        }
        if (item.audio) {
            PlayItem playItem = new PlayItem(item.path);
            ChildrenProvider childrenProvider = item.getParent();
            if (!(childrenProvider instanceof ChildrenProvider)) {
                childrenProvider = null;
            }
            if (childrenProvider != null) {
                Iterable children = CollectionsKt.sorted((Iterable) childrenProvider.getChildren());
                ArrayList<PlayItem> arrayList = new ArrayList<>();
                for (FsItem fsItem : (Iterable<FsItem>) children) {
                    FileItem fileItem;
                    PlayItem playItem2;
                    if (fsItem instanceof FileItem && (fileItem = (FileItem) fsItem).audio) {
                        playItem2 = new PlayItem(fileItem.path);
                    } else {
                        playItem2 = null;
                    }
                    if (playItem2 != null) {
                        arrayList.add(playItem2);
                    }
                }
                PlayerController.INSTANCE.startSession(playItem, arrayList);
            }
        }
        // The last folder path is saved even when the item is not audio or no session started, as
        // long as the parent is a FileSystemItem.
        ChildrenProvider parent = item.getParent();
        FileSystemItem fileSystemItem = (FileSystemItem) (!(parent instanceof FileSystemItem) ? null : parent);
        if (fileSystemItem != null) {
            folderPath = fileSystemItem.path;
        }
        if (folderPath != null) {
            PlaybackSettings.INSTANCE.setLastFolderPath(folderPath);
        }
        return Unit.INSTANCE;
    }

    public LoadItemAction(Activity activity, String path) {
        super(0);
        this.activity = activity;
        this.path = path;
    }
}
