/*
 * Opens the settings page, which is app bar index 4, and checks what it lists. It also checks that
 * each switch flips both PreferencesManager and the GENERAL_PREFERENCES file, that choosing a
 * scale stores it and rebuilds the pages, and that the widget switch refreshes the widgets. The
 * last check is that leaving the page logs an "On settings updated" event under the Answers tag
 * naming every setting. The stored property reads the preference file directly, so the checks see
 * what was written and not only PreferencesManager's values.
 */
package ru.melvovio.folderplayer

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ru.melvovio.folderplayer.AppTestHelper.application
import ru.melvovio.folderplayer.AppTestHelper.find
import ru.melvovio.folderplayer.AppTestHelper.settle
import ru.melvovio.folderplayer.AppTestHelper.start
import ru.melvovio.folderplayer.AppTestHelper.tap
import ru.melvovio.folderplayer.AppTestHelper.tapAppBar
import ru.melvovio.folderplayer.AppTestHelper.texts
import ru.melvovio.folderplayer.activity.AppActivity
import ru.melvovio.folderplayer.activity.screen_pages.files_explorer.FilesExplorerViewWithPermissionsChecker
import ru.melvovio.folderplayer.activity.screen_pages.settings.SettingsScreenPageView
import ru.melvovio.folderplayer.utils.managers.preferences.PreferencesManager
import ru.melvovio.folderplayer.utils.ui.ScaleManager
import ru.melvovio.folderplayer.widget.WidgetWideProvider

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Before
    fun setUp() = AppTestHelper.grantStorage()

    private fun openSettings(): AppActivity = start().get().also { tapAppBar(it, 4) }

    private val stored get() = application.getSharedPreferences("GENERAL_PREFERENCES", Context.MODE_PRIVATE)

    @Test
    fun thePageListsBothGroupsAndEverySwitchTogglesItsStoredValue() {
        val activity = openSettings()
        val texts = texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("SETTINGS", "Interface", "Go up a folder on back", "Interface scale", "100%",
                "Playback", "Pause when headphones are unplugged", "Pause between files")))

        // Each switch title maps to its stored key and to a getter for the live value.
        val switches = mapOf(
                "Go up a folder on back" to ("GO_TO_UP_DIR_ON_BACK_CLICKED" to { PreferencesManager.goToUpDirOnBackClicked }),
                "Pause when headphones are unplugged" to ("PAUSE_ON_HEADPHONES_UNPLUGGED" to { PreferencesManager.pauseOnHeadphonesUnplugged }),
                "Resume when headphones are plugged in" to ("RESUME_ON_HEADPHONES_PLUGGED" to { PreferencesManager.resumeOnHeadphonesPlugged }),
                "Pause when another app plays sound" to ("PAUSE_ON_UNFOCUSED" to { PreferencesManager.pauseOnUnfocused }),
                "Resume when the other app stops" to ("RESUME_ON_FOCUSED" to { PreferencesManager.resumeOnFocused }),
                "Resume files where they were stopped" to ("RESUME_WHERE_STOPPED" to { PreferencesManager.resumeWhereStopped }),
                "Resume the last file from the inactive widget" to ("RESUME_WHERE_STOPPED_INACTIVE_WIDGET" to { PreferencesManager.resumeWhereStoppedInactiveWidget }),
                "Pause between files" to ("PAUSE_BETWEEN_FILES" to { PreferencesManager.pauseBetweenFiles })
        )
        switches.forEach { (title, keyAndValue) ->
            val (key, value) = keyAndValue
            // Toggling from the current value works whatever the defaults are; getBoolean falls
            // back to the old value, so a key that was never written fails the check.
            val before = value()
            tap(activity, title)
            assertEquals(title, !before, value())
            assertEquals(title, !before, stored.getBoolean(key, before))
        }
    }

    @Test
    fun choosingAnInterfaceScaleStoresItAndRebuildsThePagesAtThatScale() {
        val activity = start().get()
        // Kept so it can be compared with the view found after the rebuild.
        val explorerView = find<FilesExplorerViewWithPermissionsChecker>(activity)
        tapAppBar(activity, 4)
        val settingsView = find<SettingsScreenPageView>(activity)
        assertFalse(texts(activity).contains("150%"))
        // Tapping the current scale, 100%, opens the choices, and picking 150% closes them, so 75%
        // is gone.
        tap(activity, "100%")
        assertTrue(texts(activity).contains("150%"))
        tap(activity, "150%")
        assertFalse(texts(activity).contains("75%"))
        assertEquals(7, stored.getInt("UX_SCALE_ID", 0))
        assertEquals(1.5f, ScaleManager.value)
        // The settings page is a new instance, rebuilt at the new scale.
        assertNotSame(settingsView, find<SettingsScreenPageView>(activity))

        activity.onBackPressed()
        settle()
        // After going back, the explorer page is also a new instance.
        assertNotSame(explorerView, find<FilesExplorerViewWithPermissionsChecker>(activity))
    }

    @Test
    fun theInactiveWidgetSwitchRefreshesTheWidgetAndLeavingReportsEverySetting() {
        val widgets = shadowOf(android.appwidget.AppWidgetManager.getInstance(application))
        // Every update then makes a new view object, so assertNotSame can see the refresh.
        widgets.setAlwaysRecreateViewsDuringUpdate(true)
        val id = widgets.createWidget(WidgetWideProvider::class.java, R.layout.widget_wide_inactive)
        val before = widgets.getViewFor(id)
        val activity = openSettings()
        tap(activity, "Resume the last file from the inactive widget")
        settle()
        assertNotSame(before, widgets.getViewFor(id))

        activity.onBackPressed()
        settle()
        // The last Answers log message that starts with "On settings updated"; last throws if
        // there is none.
        val event = ShadowLog.getLogsForTag("Answers").map { it.msg }.last { it.startsWith("On settings updated") }
        // Only the widget setting is checked with its value, false after the single tap above.
        listOf("goToUpDirOnBackClicked", "uxScaleId", "pauseOnHeadphonesUnplugged", "resumeOnHeadphonesPlugged", "pauseOnUnfocused",
                "resumeOnFocused", "resumeWhereStopped", "resumeWhereStoppedInactiveWidget=false").forEach {
            assertTrue(event, event.contains(it))
        }
    }

}
