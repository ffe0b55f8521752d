/*
 * Screen page that shows the permission-checking explorer view and handles back according to a
 * user preference.
 */
package ru.melvovio.folderplayer.activity.screen_pages.files_explorer

import android.content.Context
import ru.melvovio.folderplayer.activity.screen_pages.ScreenPage
import ru.melvovio.folderplayer.utils.managers.preferences.PreferencesManager

class FilesExplorerScreenPage :
        ScreenPage<FilesExplorerViewWithPermissionsChecker>() {

    override fun createView(context: Context): FilesExplorerViewWithPermissionsChecker =
            FilesExplorerViewWithPermissionsChecker(context)

    /**
     * With the preference off this returns false; with it on, the view decides, or super decides
     * when there is no view.
     */
    override fun handleGoBack(): Boolean =
            if (!PreferencesManager.goToUpDirOnBackClicked)
                false
            else
                view?.handleGoBack() ?: super.handleGoBack()

}
