/*
 * One row of the file explorer list: an icon, a single-line title and a PlayingIndicatorView laid
 * out side by side in a ripple layout. setItem binds an FsItem and refreshes all three children.
 * While attached, the view listens to AppConfig's playback state, and updatePlayItemRelationState
 * recolors the row and switches the indicator by the item's relation to the current play item. A
 * click passes the bound item to the click callback. A long click opens a panel built by
 * FileMenuBuilder for bookmarks or by FolderMenuBuilder for folder items, and bookmark removal
 * reaches the owner through onItemRemovedCallback.
 */
package app.ui.explorer.item;

import app.audio.AppActivityHolder;
import app.player.session.AppConfig;
import app.player.session.PlayItem;
import app.files.tree.items.BookmarkItem;
import app.files.tree.items.ChildrenProvider;
import app.files.tree.items.FileSystemItem;
import app.files.tree.items.FsItem;
import app.files.tree.items.ItemType;
import app.ui.dialog.DialogBuilder;
import app.ui.dialog.DialogLayout;
import app.ui.dialog.DialogUtils.DismissListener;
import app.ui.image.scale.icon.IconScale;
import app.ui.image.scale.icon.IconView;
import app.resource.cache.ColorRes;
import app.resource.cache.DimenResource;
import app.resource.cache.StringResource;
import app.overlay.OverlayState;
import app.screen.BaseActivity;
import app.ui.text.StyledTextView;
import app.ui.toggle.RippleLayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.Gravity;

import f.c.a.a.d.n.p;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KFunction;

import ru.melvovio.folderplayer.activity.AppActivity;

public final class ExplorerItemView extends RippleLayout {
    /**
     * Bound item, null until setItem runs; the click handlers read it when they fire, not when
     * they are created.
     */
    public FsItem item;

    /**
     * Invoked by RemoveBookmarkAction after the bookmark is deleted, so the owner can drop this
     * row from its list.
     */
    public final Function1<FsItem, Unit> onItemRemovedCallback;
    public final Function1<FsItem, Unit> onItemClickCallback;

    public final IconView icon;
    public final StyledTextView title;
    public final PlayingIndicatorView playingIndicator;

    /**
     * Last applied relation state. It starts at NONE, so a first update to NONE changes no colors
     * and only a different state repaints.
     */
    public ItemType.RelationState playItemRelationState = ItemType.RelationState.NONE;

    /**
     * Held in a field so the same listener object is added in onAttachedToWindow and removed in
     * onDetachedFromWindow.
     */
    public final KFunction<Unit> playItemRelationStateListener = new RelationStateListener(this);

    // Bound reference to updatePlayItemRelationState, registered as a player state listener
    private final class RelationStateListener extends FunctionReference implements Function1 {

        @Override
        public final String getName() {
            return "updatePlayItemRelationState";
        }

        @Override
        public final KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(ExplorerItemView.class);
        }

        @Override
        public final String getSignature() {
            return "updatePlayItemRelationState(Lru/melvovio/folderplayer/utils/managers/audio/PlayerManager$State;)V";
        }

        @Override
        public Object invoke(Object o) {
            // The observable delivers its state as Object; a null state throws here instead of
            // reaching updatePlayItemRelationState.
            AppConfig.PlaybackState playbackState = (AppConfig.PlaybackState) o;
            if (playbackState != null) {
                ExplorerItemView.access$updatePlayItemRelationState((ExplorerItemView) this.receiver, playbackState);
                return Unit.INSTANCE;
            }
            Intrinsics.throwParameterIsNullException("p1");
            throw null;
        }

        public RelationStateListener(ExplorerItemView explorerItemView) {
            // Arity 1, bound to the given view, which invoke casts back from the receiver.
            super(1, explorerItemView);
        }
    }

    public ExplorerItemView(
            Context context,
            Function1<? super FsItem, Unit> onItemRemovedCallback,
            Function1<? super FsItem, Unit> onItemClickCallback) {
        super(context, 0, 0, 6);
        // Null arguments throw only after the superclass constructor has already run.
        if (context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        }
        if (onItemRemovedCallback == null) {
            Intrinsics.throwParameterIsNullException("onItemRemovedCallback");
            throw null;
        }
        if (onItemClickCallback == null) {
            Intrinsics.throwParameterIsNullException("onItemClickCallback");
            throw null;
        }
        this.onItemRemovedCallback = (Function1<FsItem, Unit>) onItemRemovedCallback;
        this.onItemClickCallback = (Function1<FsItem, Unit>) onItemClickCallback;
        // The icon keeps its natural size, with equal left and right margins set from one value.
        final IconView iconView = new IconView(context, null, IconScale.Mode.WRAP_CONTENT, 0, null, 0.0F, 58);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = layoutParams.leftMargin = p.b(8);
        iconView.setLayoutParams(layoutParams);
        this.icon = iconView;
        final StyledTextView styledTextView = new StyledTextView(context, null, new DimenResource(20), ColorRes.itemTextColor, 19, Integer.valueOf(1), Integer.valueOf(1), TextUtils.TruncateAt.END, 2);
        // Width 0 with weight 1 gives the title all space the icon and indicator leave, so a long
        // title is cut at the end on its single line instead of pushing the indicator out of the
        // row.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
        layoutParams2.bottomMargin = p.b(1);
        styledTextView.setLayoutParams(layoutParams2);
        this.title = styledTextView;
        final PlayingIndicatorView playingIndicatorView = new PlayingIndicatorView(context);
        playingIndicatorView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.playingIndicator = playingIndicatorView;
        // The order of addView below is the left-to-right order in the row: icon, title,
        // indicator.
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        this.addView((View)this.icon);
        this.addView((View)this.title);
        this.addView((View)this.playingIndicator);
        int verticalPadding = p.b(8);
        this.setPadding(p.b(4), verticalPadding, p.b(8), verticalPadding);
        this.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The item is read at click time, so a row that was rebound reports its current
                // item, and a click on an unbound row does nothing.
                FsItem currentItem = ExplorerItemView.this.getItem();
                if (currentItem != null) {
                    ExplorerItemView.this.onItemClickCallback.invoke(currentItem);
                }
            }
        });
        this.setOnLongClickListener((View.OnLongClickListener)new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                ExplorerItemView itemView = ExplorerItemView.this;
                FsItem clickedItem = itemView.item;
                if (clickedItem != null) {
                    // Bookmarks are tested first, so a BookmarkItem gets the remove-bookmark menu
                    // even if it also provides children.
                    if (clickedItem instanceof BookmarkItem) {
                        FileMenuBuilder fileMenuBuilder = new FileMenuBuilder(itemView, (BookmarkItem) clickedItem);
                        // With no activity held, no panel is shown, but the long click is still
                        // reported as handled.
                        AppActivity activity = AppActivityHolder.activity;
                        if (activity != null) {
                            DialogBuilder dialogBuilder = new DialogBuilder(activity);
                            fileMenuBuilder.invoke(dialogBuilder);
                            DialogLayout dialogLayout = new DialogLayout(dialogBuilder);
                            // The panel combines the built dialog layout, a dismiss listener for
                            // the same builder and the builder's panel parameters; the activity is
                            // read again before showing it.
                            OverlayState overlayState = new OverlayState(dialogLayout, new DismissListener(dialogBuilder), dialogBuilder.panelParams);
                            BaseActivity screen = AppActivityHolder.activity;
                            if (screen != null) {
                                screen.showPanel(overlayState);
                            }
                            return true;
                        }
                        return true;
                    }
                    // Only items that both provide children and are file system items get the
                    // add-to-bookmarks menu; every other item falls through.
                    if ((clickedItem instanceof ChildrenProvider) && (clickedItem instanceof FileSystemItem)) {
                        FolderMenuBuilder folderMenuBuilder = new FolderMenuBuilder((FileSystemItem) clickedItem);
                        AppActivity activity = AppActivityHolder.activity;
                        if (activity != null) {
                            DialogBuilder dialogBuilder = new DialogBuilder(activity);
                            folderMenuBuilder.invoke(dialogBuilder);
                            DialogLayout dialogLayout = new DialogLayout(dialogBuilder);
                            OverlayState overlayState = new OverlayState(dialogLayout, new DismissListener(dialogBuilder), dialogBuilder.panelParams);
                            BaseActivity screen = AppActivityHolder.activity;
                            if (screen != null) {
                                screen.showPanel(overlayState);
                            }
                            return true;
                        }
                        return true;
                    }
                }
                // Unbound rows and items that match neither menu leave the long click unhandled.
                return false;
            }
        });
    }

    public final FsItem getItem() {
        return this.item;
    }

    public final void setItem(FsItem fsItem) {
        // Binding an equal item returns early, so repeated binds keep the title, colors and
        // indicator as they are.
        if (!Intrinsics.areEqual(this.item, fsItem)) {
            this.item = fsItem;
            this.icon.setIcon(fsItem != null ? fsItem.icon : null);
            TextView textView = this.title;
            String titleText = null;
            if (fsItem != null) {
                StringResource titleResource = fsItem.getTitle();
                if (titleResource != null) {
                    Context context = this.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "context");
                    titleText = titleResource.str(context);
                }
            }
            // A missing item or title shows the placeholder instead of leaving the previous item's
            // text.
            if (titleText == null) {
                titleText = "???";
            }
            textView.setText((CharSequence)titleText);
            // Recomputes the highlight for the new item right away from AppConfig.defaultState
            // instead of waiting for the next state change.
            updatePlayItemRelationState(AppConfig.defaultState);
            this.playingIndicator.setItem(fsItem);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is held only while attached; the immediate update covers state changes that
        // happened while the row was detached.
        AppConfig.stateObservable.addListener((Function1) this.playItemRelationStateListener);
        updatePlayItemRelationState(AppConfig.defaultState);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppConfig.stateObservable.removeListener((Function1) this.playItemRelationStateListener);
    }

    /**
     * Colors are applied only when the state changes.
     */
    private final void setPlayItemRelationState(ItemType.RelationState relationState) {
        if (this.playItemRelationState != relationState) {
            this.playItemRelationState = relationState;
            this.setBgColor(this.playItemRelationState.bgColor);
            this.title.setTextColor(this.playItemRelationState.textColor);
        }
    }

    /**
     * With no play item, no bound item, or an item that returns null for the play item, the state
     * is NONE. That clears the highlight and tells the indicator the item is not playing, and any
     * other state turns it on.
     */
    public final void updatePlayItemRelationState(AppConfig.PlaybackState state) {
        ItemType.RelationState relationOf;
        PlayItem playItem = state.playItem;
        if (playItem != null) {
            ItemType itemType = this.item;
            if (itemType != null) {
                relationOf = itemType.getRelationState(playItem);
            } else {
                relationOf = null;
            }
            if (relationOf == null) {
                relationOf = ItemType.RelationState.NONE;
            }
        } else {
            relationOf = ItemType.RelationState.NONE;
        }
        setPlayItemRelationState(relationOf);
        // Reads the field after setPlayItemRelationState, which holds the same value as
        // relationOf.
        this.playingIndicator.setItemIsPlaying(this.playItemRelationState != ItemType.RelationState.NONE);
    }

    /**
     * Static bridge through which RelationStateListener calls updatePlayItemRelationState on its
     * receiver.
     */
    public static final void access$updatePlayItemRelationState(ExplorerItemView explorerItemView, AppConfig.PlaybackState state) {
        explorerItemView.updatePlayItemRelationState(state);
    }
}
