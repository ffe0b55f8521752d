/*
 * Stacks the app bar, the files list stack and the player control panel vertically into the file
 * explorer screen. The app bar's callbacks drive the FilesListsStackView. Back, home, bookmarks
 * and the jump to the path saved in PreferencesManager all become navigation calls on it.
 */
package ru.melvovio.folderplayer.activity.screen_pages.files_explorer

import android.annotation.SuppressLint
import android.content.Context
import android.widget.LinearLayout
import ru.melvovio.folderplayer.activity.screen_pages.files_explorer.player_control_panel.PlayerControlPanelView
import ru.melvovio.folderplayer.utils.files_tree.FileTreeItemStorageStringConverter
import ru.melvovio.folderplayer.utils.files_tree.item.BookmarksFilesTreeItem
import ru.melvovio.folderplayer.utils.files_tree.item.OpenableFilesTreeItem
import ru.melvovio.folderplayer.utils.managers.preferences.PreferencesManager
import ru.melvovio.folderplayer.utils.ui.UiUtils

@SuppressLint("ViewConstructor")
class FilesExplorerView(
        context: Context
) : LinearLayout(context) {

    private val filesExplorer: FilesListsStackView = FilesListsStackView(context)
            .apply {
                // Height 0 with weight 1 lets the list fill whatever vertical space the app bar
                // and the control panel leave.
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
            }

    private val appBarView = FilesExplorerAppBar(
            context = context,
            onBackClicked = {
                filesExplorer.handleGoBack()
            },
            onGoHomeClicked = filesExplorer::goHome,
            onGoToBookmarksClicked = {
                filesExplorer.openOpenableItem(BookmarksFilesTreeItem(context))
            },
            onGoToCurrentDirClicked = ::goToCurrentDir
    ).apply {
        // The bottom padding separates the bar from the list by UiUtils.ELEMENTS_SEPARATION.
        setPadding(0, 0, 0, UiUtils.ELEMENTS_SEPARATION)
    }

    private val playControlPanel = PlayerControlPanelView(context)

    init {
        orientation = VERTICAL
        addView(appBarView)
        addView(filesExplorer)
        addView(playControlPanel)
    }

    fun handleGoBack(): Boolean =
            filesExplorer.handleGoBack()

    /**
     * Restores the saved path; if it no longer resolves to an openable item, nothing happens.
     */
    private fun goToCurrentDir() {
        (FileTreeItemStorageStringConverter
                .getFilesTreeItem(context, PreferencesManager.filesExplorerViewPath)
                as? OpenableFilesTreeItem)
                ?.let { filesExplorer.openOpenableItem(it) }
    }

}
