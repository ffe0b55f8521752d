/*
 * Builds a horizontal bar of six equal-width icon buttons for the file explorer screen. The back,
 * home, bookmarks and current dir buttons forward clicks to callbacks supplied by the owner. The
 * equalizer and settings buttons open their screen pages themselves through AppActivityManager.
 * Every click handler runs its action first and then calls FabricManager.sendEvent with the same
 * event name and a "type" key naming the button, so no event is sent if the action throws. The
 * buttons are built as property initializers and attached in the init block in a fixed order.
 */
package ru.melvovio.folderplayer.activity.screen_pages.files_explorer

import android.annotation.SuppressLint
import android.content.Context
import android.widget.LinearLayout
import ru.melvovio.folderplayer.R
import ru.melvovio.folderplayer.activity.screen_pages.equalizer.EqualizerScreenPage
import ru.melvovio.folderplayer.activity.screen_pages.settings.SettingsScreenPage
import ru.melvovio.folderplayer.activity.view.button.DarkIconButton
import ru.melvovio.folderplayer.utils.getters.DrawableGetter
import ru.melvovio.folderplayer.utils.managers.AppActivityManager
import ru.melvovio.folderplayer.utils.managers.FabricManager
import ru.melvovio.folderplayer.utils.ui.UiUtils

@SuppressLint("ViewConstructor")
class FilesExplorerAppBar(
        context: Context,
        onBackClicked: () -> Unit,
        onGoToCurrentDirClicked: () -> Unit,
        onGoToBookmarksClicked: () -> Unit,
        onGoHomeClicked: () -> Unit
) : LinearLayout(context) {

    /**
     * Must stay declared above the buttons, because Kotlin runs property initializers in textual
     * order and a button built before this line would read 0 and get zero height.
     */
    private val BUTTON_HEIGHT = UiUtils.APP_BAR_HEIGHT

    private val buttonBack = DarkIconButton(
            context = context,
            initialIcon = DrawableGetter(R.drawable.ic_files_explorer_app_bar_back),
            onClick = {
                onBackClicked()
                FabricManager.sendEvent("Files explorer app bar button clicked", mapOf(
                        "type" to "back"
                ))
            }
    ).apply {
        // Width 0 with weight 1 gives each of the six buttons an equal share of the bar width
        // instead of sizing it to its icon, and every button repeats these params.
        layoutParams = LayoutParams(0, BUTTON_HEIGHT, 1f)
    }

    private val buttonHome = DarkIconButton(
            context = context,
            initialIcon = DrawableGetter(R.drawable.ic_files_explorer_app_bar_home),
            onClick = {
                onGoHomeClicked()
                FabricManager.sendEvent("Files explorer app bar button clicked", mapOf(
                        "type" to "home"
                ))
            }
    ).apply {
        layoutParams = LayoutParams(0, BUTTON_HEIGHT, 1f)
    }

    private val buttonBookmarks = DarkIconButton(
            context = context,
            initialIcon = DrawableGetter(R.drawable.ic_files_explorer_app_bar_bookmarks),
            onClick = {
                onGoToBookmarksClicked()
                FabricManager.sendEvent("Files explorer app bar button clicked", mapOf(
                        "type" to "bookmarks"
                ))
            }
    ).apply {
        layoutParams = LayoutParams(0, BUTTON_HEIGHT, 1f)
    }

    /**
     * Unlike back, home, bookmarks and current dir, this button takes no constructor callback and
     * navigates on its own via goToEqualizer.
     */
    private val buttonEqualizer = DarkIconButton(
            context = context,
            initialIcon = DrawableGetter(R.drawable.ic_files_explorer_app_bar_equalizer),
            onClick = {
                goToEqualizer()
                FabricManager.sendEvent("Files explorer app bar button clicked", mapOf(
                        "type" to "equalizer"
                ))
            }
    ).apply {
        layoutParams = LayoutParams(0, BUTTON_HEIGHT, 1f)
    }

    private val buttonSettings = DarkIconButton(
            context = context,
            initialIcon = DrawableGetter(R.drawable.ic_files_explorer_app_bar_settings),
            onClick = {
                goToSettings()
                FabricManager.sendEvent("Files explorer app bar button clicked", mapOf(
                        "type" to "settings"
                ))
            }
    ).apply {
        layoutParams = LayoutParams(0, BUTTON_HEIGHT, 1f)
    }

    private val buttonCurrentDir = DarkIconButton(
            context = context,
            initialIcon = DrawableGetter(R.drawable.ic_files_explorer_app_bar_to_current_dir),
            onClick = {
                onGoToCurrentDirClicked()
                FabricManager.sendEvent("Files explorer app bar button clicked", mapOf(
                        "type" to "current dir"
                ))
            }
    ).apply {
        layoutParams = LayoutParams(0, BUTTON_HEIGHT, 1f)
    }

    /**
     * Runs after all the property initializers above, so every button already exists, and the
     * addView order is the order of the buttons along the bar.
     */
    init {
        orientation = HORIZONTAL
        addView(buttonBack)
        addView(buttonHome)
        addView(buttonBookmarks)
        addView(buttonEqualizer)
        addView(buttonSettings)
        addView(buttonCurrentDir)
    }

    /**
     * Each click builds a fresh page instance and hands it to AppActivityManager.showScreenPage.
     */
    private fun goToEqualizer() = AppActivityManager.showScreenPage(EqualizerScreenPage())

    private fun goToSettings() = AppActivityManager.showScreenPage(SettingsScreenPage())

}
