/*
 * Draws one files-tree row as an icon, a single-line title and a resume sign, and recolors the row
 * by how its item relates to the player's current item. Assigning an item binds the icon and title
 * and recomputes that relation. While the row is attached, it also listens to PlayerManager state
 * changes and recomputes the relation on each one. A tap forwards the item to the click callback.
 * A long press opens a dialog that either removes a bookmark or bookmarks an openable file system
 * item, and removals are reported through the removal callback.
 */
package ru.melvovio.folderplayer.activity.screen_pages.files_explorer.files_explorer_list

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import ru.melvovio.folderplayer.R
import ru.melvovio.folderplayer.activity.view.ClickableLinearLayout
import ru.melvovio.folderplayer.activity.view.label.Label
import ru.melvovio.folderplayer.utils.files_tree.item.BookmarkFilesTreeItem
import ru.melvovio.folderplayer.utils.files_tree.item.FilesTreeItem
import ru.melvovio.folderplayer.utils.files_tree.item.FsFilesTreeItem
import ru.melvovio.folderplayer.utils.files_tree.item.OpenableFilesTreeItem
import ru.melvovio.folderplayer.utils.files_tree.item.PlayItemRelationChecker
import ru.melvovio.folderplayer.utils.getters.ColorGetter
import ru.melvovio.folderplayer.utils.getters.SizeGetter
import ru.melvovio.folderplayer.utils.getters.StringGetter
import ru.melvovio.folderplayer.utils.managers.FabricManager
import ru.melvovio.folderplayer.utils.managers.audio.PlayerManager
import ru.melvovio.folderplayer.utils.managers.bookmarks.BookmarksManager
import ru.melvovio.folderplayer.utils.managers.ux.dialog_manager.DialogManager
import ru.melvovio.folderplayer.utils.managers.ux.dialog_manager.actions.DialogAction
import ru.melvovio.folderplayer.utils.ui.dpToPxInt
import ru.melvovio.folderplayer.utils.ui.drawable.layout_drawable.LayoutDrawable
import ru.melvovio.folderplayer.utils.ui.drawable.layout_drawable.LayoutDrawableView

@SuppressLint("ViewConstructor")
class FilesTreeListItemView(

        context: Context,
        private val onItemRemovedCallback: (FilesTreeItem) -> Unit,
        private val onItemClickCallback: (FilesTreeItem) -> Unit

) : ClickableLinearLayout(context) {

    /**
     * Reassigning the same item is ignored, so rebinding an unchanged row does nothing; otherwise
     * the title and icon are bound before the relation state and the sign are updated.
     */
    var item: FilesTreeItem? = null
        set(value) {
            if (field == value) {
                return
            }
            field = value
            bindItem(value)
            updatePlayItemRelationState()
            resumeWhereStoppedSign.item = value
        }

    /**
     * Recolors only when the relation type actually changes.
     */
    private var playItemRelationState: PlayItemRelationChecker.Type = PlayItemRelationChecker.Type.NONE
        set(value) {
            if (field == value) {
                return
            }
            field = value
            onPlayItemRelationStateChanged()
        }

    private val iconView = LayoutDrawableView(
            context = context,
            layoutType = LayoutDrawable.LayoutType.WRAP_CONTENT
    ).apply {
        layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            val iconSpace = 8.dpToPxInt()
            rightMargin = iconSpace
            leftMargin = iconSpace
        }
    }

    private val titleView = Label(
            context = context,
            size = SizeGetter(20),
            color = ColorGetter.FG,
            gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT,
            minLines = 1,
            maxLines = 1,
            ellipsize = TextUtils.TruncateAt.END
    ).apply {
        // Zero width with weight 1 lets the title take all the space left between the icon and the
        // sign, and the end ellipsis cuts whatever does not fit on its one line.
        layoutParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
        ).apply {
            bottomMargin = 1.dpToPxInt()
        }
    }

    private val resumeWhereStoppedSign = FilesTreeListItemViewResumeWhereStoppedSignView(context).apply {
        layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        addView(iconView)
        addView(titleView)
        addView(resumeWhereStoppedSign)
        val padding = 8.dpToPxInt()
        // Left padding is 4dp; top, right and bottom padding are 8dp each.
        setPadding(4.dpToPxInt(), padding, padding * 1, padding)
        setOnClickListener {
            item?.apply(onItemClickCallback)
        }
        // The listener's result decides whether the long press is consumed.
        setOnLongClickListener {
            onLongClicked()
        }
    }

    private fun onPlayItemRelationStateChanged() {
        // Background and title colors both come from the current relation type.
        bgColor = playItemRelationState.bgColor
        titleView.setTextColor(playItemRelationState.fgColor)
    }

    /**
     * Takes the player state as a parameter so it can serve directly as a state listener; when
     * called without arguments it reads PlayerManager.state.
     */
    private fun updatePlayItemRelationState(
            state: PlayerManager.State = PlayerManager.state
    ) {
        // With no current play item or no bound item, the relation falls back to NONE.
        playItemRelationState = state.currentItem?.let { playItem ->
            item?.getPlayItemRelation(playItem)
        } ?: PlayItemRelationChecker.Type.NONE
        // Any relation other than NONE counts as playing for the sign.
        resumeWhereStoppedSign.itemIsPlaying = playItemRelationState != PlayItemRelationChecker.Type.NONE
    }


    private fun bindItem(item: FilesTreeItem?) {
        iconView.icon = item?.icon
        // Shows ??? when there is no item or the item has no title.
        titleView.text = item?.title?.get(context) ?: "???"
    }

    /**
     * Kept in one field so the same listener object is passed to both add and remove.
     */
    private val onCurrentPlayItemSelected = ::updatePlayItemRelationState

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        PlayerManager.addOnStateChangedListener(onCurrentPlayItemSelected)
        // Refresh right away, since the player state may have changed while the row was detached.
        updatePlayItemRelationState()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregisters so a detached row is no longer updated by the player.
        PlayerManager.removeOnStateChangedListener(onCurrentPlayItemSelected)
    }

    // Bookmarks can be removed, openable file system items can be bookmarked
    private fun onLongClicked(): Boolean {
        // Returning false leaves the long press unconsumed when there is no item or no action for
        // its type.
        val item = item ?: return false
        when {
            // Bookmarks are checked first, so an item that also matches the next case gets the
            // removal dialog.
            item is BookmarkFilesTreeItem -> {
                onBookmarkLongClicked(item)
                return true
            }
            item is OpenableFilesTreeItem && item is FsFilesTreeItem -> {
                onOpenableLongClicked(item)
                return true
            }
        }
        return false
    }

    private fun onBookmarkLongClicked(bookmark: BookmarkFilesTreeItem) {
        // The single action removes the bookmark, then calls the removal callback so the adapter
        // can drop the row, then logs an event.
        DialogManager.show {
            titleForActions(bookmark.title)
            content(listOf(
                    DialogAction(
                            title = StringGetter(R.string.file_explorer_screen_page_item_long_clicked_dialog_item_remove_bookmark),
                            action = {
                                BookmarksManager.removeBookmark(bookmark.id)
                                onItemRemovedCallback(bookmark)
                                FabricManager.sendEvent("Bookmark removed")
                            }
                    )
            ))
        }
    }

    private fun onOpenableLongClicked(item: FsFilesTreeItem) {
        // Adds a bookmark for the item's path and logs an event; no callback is made, so this
        // list's rows are left as they are.
        DialogManager.show {
            titleForActions(item.title)
            content(listOf(
                    DialogAction(
                            title = StringGetter(R.string.file_explorer_screen_page_item_long_clicked_dialog_item_add_to_bookmarks),
                            action = {
                                BookmarksManager.addBookmark(item.path)
                                FabricManager.sendEvent("Bookmark added")
                            }
                    )
            ))
        }
    }

}
