/*
 * Shows either the file explorer or a permission-denied info view, depending on the answer to a
 * write-external-storage permission request. Construction starts the request, but only if an
 * activity is available. The granted callback switches to the explorer and the denied callback to
 * the info view, whose button asks again. Switches in the first second after creation skip the
 * slide animation. Back presses reach the explorer only while it is the current view.
 */
package ru.melvovio.folderplayer.activity.screen_pages.files_explorer

import android.content.Context
import android.view.View

import ru.melvovio.folderplayer.R
import ru.melvovio.folderplayer.activity.view.empty_info_view.EmptyInfoView
import ru.melvovio.folderplayer.activity.view.views_switcher.ViewsSwitcher
import ru.melvovio.folderplayer.utils.getters.StringGetter
import ru.melvovio.folderplayer.utils.managers.AppActivityManager
import ru.melvovio.folderplayer.utils.permission.PermissionRequester
import ru.melvovio.folderplayer.utils.permission.PermissionType

class FilesExplorerViewWithPermissionsChecker(
    context: Context
) : ViewsSwitcher(context) {

    companion object {
        /**
         * Milliseconds after creation during which view switches are not animated.
         */
        private const val PAUSE_BEFORE_ANIMATION = 1000L
    }

    private val createdTime = System.currentTimeMillis()

    private val permissionDeniedInfo by lazy {
        EmptyInfoView(context,
                StringGetter(R.string.external_storage_permission_denied_info_title),
                StringGetter(R.string.external_storage_permission_denied_info_subtitle),
                StringGetter(R.string.external_storage_permission_denied_info_button),
                { requestPermission() })
    }

    private val filesExplorerView by lazy {
        FilesExplorerView(context)
    }

    init {
        requestPermission()
    }

    private fun requestPermission() {

        // With no activity registered, nothing is requested and no view is shown.
        AppActivityManager.activity?.let { activity ->
            PermissionRequester.requestPermission(activity,
                    PermissionType.WRITE_EXTERNAL_STORAGE,
                    { showView(filesExplorerView) },
                    { showView(permissionDeniedInfo) })
        }

    }

    private fun showView(view: View) {
        // Example: a callback 400 ms after creation gives 400 > 1000, which is false, so the
        // switch is instant; at 1500 ms it animates.
        val useAnimation = System.currentTimeMillis() - createdTime > PAUSE_BEFORE_ANIMATION
        showView(view, ViewsSwitcher.Side.RIGHT, useAnimation)
    }

    /**
     * Returns false while the info view or no view is shown, leaving the back press to the caller.
     */
    fun handleGoBack() =
            (currentView as? FilesExplorerView)?.handleGoBack() ?: false

}
