/*
 * Browses a tree of file items by sliding one list per opened folder-like item in and out. The
 * starting item comes from a path saved in preferences, or the root when that path does not
 * resolve to an openable item. Assigning currentItem builds a new FilesTreeList and shows it. The
 * goingBack flag, set around that assignment, makes the list slide from the left. Scroll positions
 * are pushed when a child opens and popped on back. Clicking an audio file saves the current
 * item's path and hands the file to the player.
 */
package ru.melvovio.folderplayer.activity.screen_pages.files_explorer

import android.content.Context

import java.util.Stack

import ru.melvovio.folderplayer.activity.screen_pages.files_explorer.files_explorer_list.FilesTreeList
import ru.melvovio.folderplayer.activity.view.views_switcher.ViewsSwitcher
import ru.melvovio.folderplayer.utils.files_tree.FileTreeItemStorageStringConverter
import ru.melvovio.folderplayer.utils.files_tree.toStorageString
import ru.melvovio.folderplayer.utils.files_tree.item.FilesTreeItem
import ru.melvovio.folderplayer.utils.files_tree.item.FsFileFilesTreeItem
import ru.melvovio.folderplayer.utils.files_tree.item.OpenableFilesTreeItem
import ru.melvovio.folderplayer.utils.files_tree.item.RootFilesTreeItem
import ru.melvovio.folderplayer.utils.managers.audio.player_session_manager.PlayerSessionManagerStarter
import ru.melvovio.folderplayer.utils.managers.preferences.PreferencesManager

class FilesListsStackView(
        context: Context
) : ViewsSwitcher(context) {

    /**
     * Holds the first visible positions of the lists left behind, one for each level opened by
     * clicking.
     */
    private val positionsStack = Stack<Int>()

    private var currentListValue: FilesTreeList? = null
    private var currentList: FilesTreeList?
        get() = currentListValue
        set(value) {
            if (currentListValue != value) {
                currentListValue = value
                if (value != null) {
                    // showView adds the list as a child once it is its turn to slide in.
                    showView(value, if (goingBack) ViewsSwitcher.Side.LEFT else ViewsSwitcher.Side.RIGHT)
                }
            }
        }

    private var currentItemParent: OpenableFilesTreeItem? = null

    // Selects the side from which the next list slides in
    private var goingBack = false

    /**
     * Kotlin runs initializers in declaration order, so goingBack is already false when the init
     * block below first shows a list.
     */
    private var currentItemValue = getInitialItem()
    private var currentItem: OpenableFilesTreeItem
        get() = currentItemValue
        set(value) {
            // Only a different item rebuilds the list.
            if (currentItemValue != value) {
                currentItemValue = value
                onCurrentItemChanged(value)
            }
        }

    init {
        onCurrentItemChanged(currentItemValue)
    }

    private fun getInitialItem() =
            (FileTreeItemStorageStringConverter.getFilesTreeItem(
                    context,
                    PreferencesManager.filesExplorerViewPath)
                    as? OpenableFilesTreeItem)
                    ?: RootFilesTreeItem(context)

    private fun onItemClicked(item: FilesTreeItem) {

        if (item is FsFileFilesTreeItem) {
            if (item.audio) {
                saveCurrentItemToStorage()
                PlayerSessionManagerStarter.onAudioClicked(item)
                return
            }
        }

        // Any other non-openable item is ignored.
        if (item is OpenableFilesTreeItem) {
            openOpenableItem(item, false)
            return
        }

    }

    /**
     * External jumps discard the saved positions, because they are not one step down from the
     * shown list.
     */
    fun openOpenableItem(item: OpenableFilesTreeItem) =
            openOpenableItem(item, true)

    private fun openOpenableItem(
            item: OpenableFilesTreeItem,
            clearPositionsStack: Boolean
    ) {
        // Opening the item already shown does nothing, and the stack is left unchanged.
        if (FilesTreeItem.isEquals(currentItem as? FilesTreeItem, item as? FilesTreeItem))
            return

        val firstVisibleItemPosition = currentList?.firstVisibleItemPosition ?: 0
        // The position must be read before currentItem changes, because the setter replaces
        // currentList. Example: a list scrolled to row 12 pushes 12.
        positionsStack.push(firstVisibleItemPosition)

        currentItem = item

        // This clear also drops the value that was just pushed.
        if (clearPositionsStack) {
            positionsStack.clear()
        }
    }

    fun goHome() {
        if (currentItem is RootFilesTreeItem) {
            return
        }

        // goingBack makes the root slide in from the left, as going back does.
        goingBack = true
        openOpenableItem(RootFilesTreeItem(context))
        goingBack = false
        positionsStack.clear()
    }

    private fun onCurrentItemChanged(currentItem: OpenableFilesTreeItem) {
        // A null parent makes handleGoBack return false.
        currentItemParent = (currentItem as? FilesTreeItem)?.parent
        currentList = FilesTreeList(context, currentItem, ::onItemClicked)
    }

    fun handleGoBack(): Boolean {
        val parent = currentItemParent
        if (parent != null) {

            goingBack = true

            currentItem = parent

            // The position is applied to the new list that the setter just created. An empty
            // stack, as after goHome, gives 0.
            val firstVisibleItemPosition = if (positionsStack.empty()) 0 else positionsStack.pop()
            currentList?.firstVisibleItemPosition = firstVisibleItemPosition

            goingBack = false

            return true
        }

        return false

    }

    private fun saveCurrentItemToStorage() {
        // Called only before an audio file is handed to the player.
        PreferencesManager.filesExplorerViewPath = (currentItem as? FilesTreeItem)?.toStorageString() ?: ""
    }

}
