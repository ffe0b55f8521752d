package app.player.notification;

import app.audio.Analytics;
import app.audio.AppActivityHolder;
import app.audio.AppContext;
import app.files.tree.items.ChildrenProvider;
import app.files.tree.items.FileItem;
import app.files.tree.items.FileSystemItem;
import app.files.tree.items.FsItem;
import app.overlay.OverlayState;
import app.player.session.PauseType;
import app.player.session.PlayItem;
import app.player.session.PlayMode;
import app.player.session.PlayerSessionStore;
import app.player.session.PlayerStore;
import app.resource.cache.ColorRes;
import app.resource.cache.DimenResource;
import app.resource.cache.StringResource;
import app.screen.BaseActivity;
import app.settings.PlaybackSettings;
import app.support.Outline;
import app.ui.dialog.DialogBuilder;
import app.ui.dialog.DialogLayout;
import app.ui.dialog.DialogPanel;
import app.ui.text.StyledTextView;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import f.c.a.a.d.n.p;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.melvovio.folderplayer.R;
import ru.melvovio.folderplayer.activity.AppActivity;
import ru.melvovio.folderplayer.service.FgService;

public final class PlayerController {

    public static List<PlayItem> items;
    public static List<PlayItem> shuffledItems;

    public static PlayItem currentItem;

    public static final PlayerController INSTANCE = new PlayerController();

    /**
     * Holds the next file's start during the pause between files; any user action cancels it.
     */
    public static final Handler pauseBetweenFilesHandler = new Handler(Looper.getMainLooper());

    /**
     * Deferred call to playItem that keeps the direction and retry count across the pause between
     * files.
     */
    public static final class DelayedPlay implements Runnable {

        public final boolean forward;

        public final PlayItem item;

        public final int attempt;

        @Override
        public final void run() {
            PlayerController.INSTANCE.playItem(forward, item, attempt);
        }

        public DelayedPlay(boolean forward, PlayItem playItem, int attempt) {
            this.forward = forward;
            this.item = playItem;
            this.attempt = attempt;
        }
    }

    static {
        // When a track completes, advance forward and allow the between-files pause, with the
        // retry count reset to 0.
        PlayerStore.onComplete.addListener(SkipNextLambda.INSTANCE);
    }

    public final void skipToPrevious() {
        playAdjacent(false, false, 0);
    }

    public final void startPlaybackService() {
        Context context = AppContext.context;
        if (context == null) {
            throw Outline.uninitializedProperty(Outline.concat("lateinit property ", "context", " has not been initialized"));
        }
        Intent intent = new Intent(context, (Class<?>) FgService.class);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.startService(intent);
        } else {
            context.startForegroundService(intent);
        }
    }

    /**
     * The position is saved in whole seconds, truncated from milliseconds: 125900 ms becomes 125.
     * Nothing is saved when no item is current, but the player is still stopped and released.
     */
    public final void persistStateAndPause() {
        pauseBetweenFilesHandler.removeCallbacksAndMessages(null);
        PlayerStore player = PlayerStore.INSTANCE;
        PlayItem playItem = PlayerStore.currentItem;
        if (playItem != null) {
            int seconds = player.getPosition() / 1000;
            String path = playItem.path;
            PlaybackSettings.resumeWhereStoppedFilePath.setValue(PlaybackSettings.INSTANCE, PlaybackSettings.$$delegatedProperties[3], path);
            PlaybackSettings.resumeWhereStoppedSeconds.setValue(PlaybackSettings.INSTANCE, PlaybackSettings.$$delegatedProperties[4], Integer.valueOf(seconds));
            PlayerSessionStore.storage.emit();
        }
        player.stop();
        player.release();
    }

    /**
     * Replaces the queue and a shuffled copy of it under the lock. On success currentItem is set
     * and the service started; on failure an error dialog is shown only if an activity exists, and
     * currentItem keeps its old value.
     */
    public final void startSession(PlayItem playItem, List<PlayItem> list) {
        if (playItem == null) {
            Intrinsics.throwParameterIsNullException("firstItem");
            throw null;
        }
        if (list == null) {
            Intrinsics.throwParameterIsNullException("items");
            throw null;
        }
        Analytics.log$default(Analytics.INSTANCE, "Player session started", null, 2);
        synchronized (this) {
            pauseBetweenFilesHandler.removeCallbacksAndMessages(null);
            items = list;
            List<PlayItem> mutableList = CollectionsKt.toMutableList(list);
            Collections.shuffle(mutableList);
            shuffledItems = mutableList;
            if (!PlayerStore.INSTANCE.play(playItem, true)) {
                AppActivity activity = AppActivityHolder.activity;
                if (activity != null) {
                    DialogBuilder dialogBuilder = new DialogBuilder(activity);
                    String string = dialogBuilder.getContext().getString(R.string.player_manager_error_play_item);
                    StringResource text = new StringResource(string + " " + playItem.getName());
                    DimenResource textSize = new DimenResource(17);
                    int textColor = ColorRes.textColor;
                    TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
                    if (truncateAt == null) {
                        Intrinsics.throwParameterIsNullException("ellipsize");
                        throw null;
                    }
                    TextView styledTextView = new StyledTextView(dialogBuilder.activity, text, textSize, textColor, 19, null, null, truncateAt);
                    styledTextView.setBackgroundColor(ColorRes.backgroundColor);
                    styledTextView.setPadding(p.b(24), 0, p.b(24), p.b(16) * 2);
                    dialogBuilder.contentView = styledTextView;
                    DialogLayout dialogLayout = new DialogLayout(dialogBuilder);
                    OverlayState overlayState = new OverlayState(dialogLayout, new DialogPanel.CloseAction(dialogBuilder), dialogBuilder.config);
                    BaseActivity currentActivity = AppActivityHolder.activity;
                    if (currentActivity != null) {
                        currentActivity.showPanel(overlayState);
                    }
                }
            } else {
                currentItem = playItem;
                INSTANCE.startPlaybackService();
            }
        }
    }

    /**
     * currentItem is set before the play attempt, so a failed item still serves as the starting
     * point for the next skip. Each failure advances one more item in the same direction.
     */
    public final void playItem(boolean forward, PlayItem playItem, int attempt) {
        currentItem = playItem;
        if (PlayerStore.INSTANCE.play(playItem, false)) {
            return;
        }
        // Give up after too many items in a row failed to play
        if (attempt > 10) {
            AppActivity activity = AppActivityHolder.activity;
            if (activity != null) {
                DialogBuilder dialogBuilder = new DialogBuilder(activity);
                String string = dialogBuilder.getContext().getString(R.string.player_manager_error_play_item);
                StringResource text = new StringResource(string + " " + playItem.getName());
                DimenResource textSize = new DimenResource(17);
                int textColor = ColorRes.textColor;
                TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
                if (truncateAt == null) {
                    Intrinsics.throwParameterIsNullException("ellipsize");
                    throw null;
                }
                TextView styledTextView = new StyledTextView(dialogBuilder.activity, text, textSize, textColor, 19, null, null, truncateAt);
                styledTextView.setBackgroundColor(ColorRes.backgroundColor);
                styledTextView.setPadding(p.b(24), 0, p.b(24), p.b(16) * 2);
                dialogBuilder.contentView = styledTextView;
                DialogLayout dialogLayout = new DialogLayout(dialogBuilder);
                OverlayState overlayState = new OverlayState(dialogLayout, new DialogPanel.CloseAction(dialogBuilder), dialogBuilder.config);
                BaseActivity currentActivity = AppActivityHolder.activity;
                if (currentActivity != null) {
                    currentActivity.showPanel(overlayState);
                }
            }
            return;
        }
        playAdjacent(forward, false, attempt + 1);
    }

    public static final class SkipNextLambda extends Lambda implements Function0 {
        public static final SkipNextLambda INSTANCE = new SkipNextLambda();

        @Override
        public Object invoke() {
            PlayerController.playAdjacent$default(PlayerController.INSTANCE, true, true, 0, 4);
            return Unit.INSTANCE;
        }

        public SkipNextLambda() {
            super(0);
        }
    }

    /**
     * Bit 4 of mask means attempt was not given, so it defaults to 0.
     */
    public static void playAdjacent$default(PlayerController playerController, boolean forward, boolean withPause, int attempt, int mask) {
        playerController.playAdjacent(forward, withPause, (mask & 4) != 0 ? 0 : attempt);
    }

    public final void skipToNext() {
        playAdjacent(true, false, 0);
    }

    /**
     * With a loaded source this only toggles pause. With none it starts a session from the last
     * saved path, if that path is an audio file whose parent can list children.
     */
    public final void playOrResume() {
        pauseBetweenFilesHandler.removeCallbacksAndMessages(null);
        PlayerStore player = PlayerStore.INSTANCE;
        PauseType pauseType = PauseType.USER;
        PlayerStore.State state = PlayerStore.state;
        int handled;
        if (state.source == null) {
            handled = 0;
        } else {
            if (state.paused) {
                player.resume(pauseType);
            } else {
                player.pause(pauseType);
            }
            handled = 1;
        }
        if (handled != 0) {
            return;
        }
        String path = PlaybackSettings.INSTANCE.getLastPath();
        FileSystemItem.Factory factory = FileSystemItem.factory;
        Context context = AppContext.context;
        if (context == null) {
            throw Outline.uninitializedProperty(Outline.concat("lateinit property ", "context", " has not been initialized"));
        }
        FileSystemItem fileSystemItem = factory.create(context, path);
        FileItem fileItem = (FileItem) (!(fileSystemItem instanceof FileItem) ? null : fileSystemItem);
        if (fileItem != null) {
            boolean audio = fileItem.audio;
            if (audio && audio) {
                PlayItem firstItem = new PlayItem(fileItem.path);
                ChildrenProvider childrenProvider = fileItem.getParent();
                if (!(childrenProvider instanceof ChildrenProvider)) {
                    childrenProvider = null;
                }
                if (childrenProvider != null) {
                    // The queue holds only the audio files among the parent's children, in the
                    // order returned by CollectionsKt.sorted.
                    Iterable children = CollectionsKt.sorted((Iterable) childrenProvider.getChildren());
                    ArrayList<PlayItem> list = new ArrayList<>();
                    for (FsItem fsItem : (Iterable<FsItem>) children) {
                        FileItem childFile;
                        PlayItem childItem;
                        if (fsItem instanceof FileItem && (childFile = (FileItem) fsItem).audio) {
                            childItem = new PlayItem(childFile.path);
                        } else {
                            childItem = null;
                        }
                        if (childItem != null) {
                            list.add(childItem);
                        }
                    }
                    INSTANCE.startSession(firstItem, list);
                }
            }
        }
    }

    /**
     * Does nothing until a session has set the current item and both lists. ONE mode replays the
     * same item, and a null neighbour ends playback.
     */
    public final void playAdjacent(boolean forward, boolean withPause, int attempt) {
        // A skip, or the next finished file, replaces a start still waiting.
        pauseBetweenFilesHandler.removeCallbacksAndMessages(null);
        int delta;
        PlayItem playItem = currentItem;
        List<PlayItem> list = items;
        List<PlayItem> list2 = shuffledItems;
        if (playItem == null || list == null || list2 == null) {
            return;
        }
        delta = forward ? 1 : -1;
        PlayMode playMode = PlayMode.INSTANCE;
        PlayMode.Type mode = PlayMode.current;
        switch (mode) {
            case LINEAR:
                playItem = playMode.getAdjacent(playItem, list, delta);
                break;
            case ONE:
                break;
            case RANDOM:
                playItem = playMode.getAdjacent(playItem, list2, delta);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        if (playItem == null) {
            return;
        }
        // The 3000 ms delay is used only for automatic advances and only when pauseBetweenFiles is
        // enabled; manual skips play at once.
        if (withPause) {
            if ((Boolean) PlaybackSettings.pauseBetweenFiles.getValue(PlaybackSettings.INSTANCE, PlaybackSettings.$$delegatedProperties[13])) {
                // Start the next file after a short pause
                pauseBetweenFilesHandler.postDelayed(new DelayedPlay(forward, playItem, attempt), 3000L);
                return;
            }
        }
        playItem(forward, playItem, attempt);
    }
}
