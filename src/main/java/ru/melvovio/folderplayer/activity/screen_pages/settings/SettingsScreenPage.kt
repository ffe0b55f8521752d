/*
 * Describes the settings page: it builds a SettingsScreenPageView as its view and reports the
 * current preference values as one analytics event through FabricManager. The event is sent each
 * time the page is hidden.
 */
package ru.melvovio.folderplayer.activity.screen_pages.settings

import android.content.Context
import ru.melvovio.folderplayer.activity.screen_pages.ScreenPage
import ru.melvovio.folderplayer.utils.managers.FabricManager
import ru.melvovio.folderplayer.utils.managers.preferences.PreferencesManager
import ru.melvovio.folderplayer.utils.ui.ScaleManager

class SettingsScreenPage : ScreenPage<SettingsScreenPageView>() {

    override fun createView(context: Context) = SettingsScreenPageView(context)

    override fun onHide() {
        super.onHide()
        // The event is sent after the base hide handling, so it carries the values as the user
        // left them when leaving the page.
        FabricManager.sendEvent("On settings updated", getParams())
    }

    /**
     * The scale is reported as a rounded percentage of the stored factor. For example, 1.25
     * becomes "125%". An id with no entry falls back to -1f and reports "-100%".
     */
    private fun getParams() = hashMapOf<String, String>(
            "goToUpDirOnBackClicked" to PreferencesManager.goToUpDirOnBackClicked.toString(),
            "uxScaleId" to ("${Math.round((ScaleManager.values[PreferencesManager.uxScaleId] ?: -1f) * 100 )}%"),
            "pauseOnHeadphonesUnplugged" to PreferencesManager.pauseOnHeadphonesUnplugged.toString(),
            "resumeOnHeadphonesPlugged" to PreferencesManager.resumeOnHeadphonesPlugged.toString(),
            "pauseOnUnfocused" to PreferencesManager.pauseOnUnfocused.toString(),
            "resumeOnFocused" to PreferencesManager.resumeOnFocused.toString(),
            "resumeWhereStopped" to PreferencesManager.resumeWhereStopped.toString(),
            "resumeWhereStoppedInactiveWidget" to PreferencesManager.resumeWhereStoppedInactiveWidget.toString()
    )

}
