package ru.melvovio.folderplayer

import android.Manifest
import android.app.Application
import android.graphics.Rect
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers
import ru.melvovio.folderplayer.utils.managers.preferences.PreferencesManager
import ru.melvovio.folderplayer.utils.managers.preferences.properties.PreferencesProperty
import ru.melvovio.folderplayer.activity.AppActivity
import ru.melvovio.folderplayer.activity.screen_pages.files_explorer.FilesExplorerAppBar
import java.io.File

/**
 * Starts the app as a person would and reads what it shows.
 */
object AppTestHelper {

    val application: Application
        get() = RuntimeEnvironment.getApplication()

    /**
     * The app's managers are Kotlin objects that outlive a test: forget the preference values
     * they cached, so each test reads its own fresh preferences.
     */
    fun forgetCachedPreferences() {
        // Relies on each property class having a field named value; if that field is renamed,
        // setField fails at run time.
        PreferencesManager::class.java.declaredFields
                .filter { PreferencesProperty::class.java.isAssignableFrom(it.type) }
                .forEach { field ->
                    field.isAccessible = true
                    ReflectionHelpers.setField(field.get(PreferencesManager), "value", null)
                }
    }

    /**
     * Grants the storage permission and mounts the external storage, as a device would.
     */
    fun grantStorage() {
        // Cleared first, because each test gets fresh preferences but the same manager object.
        forgetCachedPreferences()
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    }

    /**
     * Robolectric's MediaPlayer prepares only data sources it has media info for: every file
     * lasts a minute here.
     */
    fun serveMediaInfo(durationMillis: Int = 60_000) =
            ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(durationMillis, 0) }

    /**
     * setup() runs create, start, post-create, resume and visible; settle then lets the start-up
     * animations finish.
     */
    fun start(): ActivityController<AppActivity> = Robolectric.buildActivity(AppActivity::class.java).setup().also { settle() }

    /**
     * Animations run on the wall clock and post to the main looper: let them finish.
     */
    fun settle(millis: Long = 700) {
        // Real time, not the looper clock, because the animations advance only as real
        // milliseconds pass.
        val end = System.currentTimeMillis() + millis
        val looper = shadowOf(Looper.getMainLooper())
        while (System.currentTimeMillis() < end) {
            looper.idle()
            // The sleep lets the wall clock move between idles.
            Thread.sleep(10)
        }
        // A last idle runs whatever was posted during the final sleep.
        looper.idle()
    }

    /**
     * Depth-first with each parent before its children, so a later entry sits deeper or further on
     * in the tree.
     */
    fun views(root: View): List<View> =
            listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * The texts of the text views on screen, in tree order.
     */
    fun texts(activity: AppActivity): List<String> = views(activity.rootView!!)
            .filter { it is TextView && onScreen(it) }
            .map { (it as TextView).text.toString() }

    /**
     * lastOrNull takes the match that comes last in tree order when the same text is shown twice.
     */
    fun viewWithText(activity: AppActivity, text: String): View = views(activity.rootView!!)
            .lastOrNull { it is TextView && onScreen(it) && it.text.toString() == text }
            ?: throw AssertionError("No \"$text\" on screen: ${texts(activity)}")

    /**
     * isShown requires every ancestor to be visible; getGlobalVisibleRect is false for a view that
     * is fully clipped out or has zero size.
     */
    fun onScreen(view: View) = view.isShown && view.getGlobalVisibleRect(Rect())

    /**
     * Taps the row that shows the text.
     */
    fun tap(activity: AppActivity, text: String) {
        var view: View? = viewWithText(activity, text)
        // Climbs to the first clickable ancestor, so a tap on a row's label reaches the row; with
        // none, view!! throws.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        settle()
    }

    /**
     * last, like viewWithText, takes the latest match in tree order; it throws
     * NoSuchElementException when none is on screen.
     */
    inline fun <reified T : View> find(activity: AppActivity): T = views(activity.rootView!!).last { it is T && onScreen(it) } as T

    /**
     * Taps the explorer's app-bar button at index: back, home, bookmarks, equalizer, settings,
     * current dir.
     */
    fun tapAppBar(activity: AppActivity, index: Int) {
        // index follows the order in the comment above; an index out of range gives a null child
        // and a NullPointerException.
        find<FilesExplorerAppBar>(activity).getChildAt(index).performClick()
        settle()
    }

    /**
     * A folder under the external storage with the named files in it.
     */
    fun folder(name: String, vararg files: String): File =
            File(Environment.getExternalStorageDirectory(), name).apply {
                mkdirs()
                // mkdirs also creates parents, so nested names like Music/Zeta work; each file
                // holds only "x", since serveMediaInfo supplies the durations.
                files.forEach { File(this, it).writeText("x") }
            }

    /**
     * Same climb as tap, but by isLongClickable.
     */
    fun longTap(activity: AppActivity, text: String) {
        var view: View? = viewWithText(activity, text)
        while (view != null && !view.isLongClickable) view = view.parent as? View
        view!!.performLongClick()
        settle()
    }

}
