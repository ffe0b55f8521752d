/*
 * Drives the equalizer page through the running activity and checks both what it shows and what
 * EqualizerManager and the EQUALIZER_SCHEME table hold. Test a checks that the first start made
 * exactly one locked scheme with ID 1. Test b adds a copy of it, edits a band and leaves the page.
 * Test c renames and removes the copy that b saved, so the tests only pass in this order. Each
 * test opens the page with openEqualizer, acts by taps, long taps or touch events made by hand,
 * and reads results back through rows, schemeRows and the manager.
 */
package ru.melvovio.folderplayer

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import ru.melvovio.folderplayer.AppTestHelper.application
import ru.melvovio.folderplayer.AppTestHelper.find
import ru.melvovio.folderplayer.AppTestHelper.longTap
import ru.melvovio.folderplayer.AppTestHelper.settle
import ru.melvovio.folderplayer.AppTestHelper.start
import ru.melvovio.folderplayer.AppTestHelper.tap
import ru.melvovio.folderplayer.AppTestHelper.tapAppBar
import ru.melvovio.folderplayer.AppTestHelper.texts
import ru.melvovio.folderplayer.activity.AppActivity
import ru.melvovio.folderplayer.activity.screen_pages.equalizer.editor.EqualizerSchemeEditor
import ru.melvovio.folderplayer.activity.screen_pages.equalizer.list.EqualizerSchemasListItemView
import ru.melvovio.folderplayer.activity.view.header.Header
import ru.melvovio.folderplayer.utils.managers.audio.equalizer.EqualizerManager
import ru.melvovio.folderplayer.utils.managers.db.DbManager
import ru.melvovio.folderplayer.utils.managers.preferences.PreferencesManager
import ru.melvovio.folderplayer.utils.ui.drawable.layout_drawable.LayoutDrawableView

/**
 * EqualizerManager is a Kotlin object: its schemes live for the whole class, so the tests run in
 * name order, the first on the empty table.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class EqualizerTest {

    // Robolectric's Equalizer reports a band level range of [0, 0], so the levels that the
    // schemes apply to it can't be told apart here.

    @Before
    fun setUp() = AppTestHelper.grantStorage()

    /**
     * Starts the activity and taps the app bar entry at index 3, which test a shows brings up the
     * page titled EQUALIZER.
     */
    private fun openEqualizer(): AppActivity = start().get().also { tapAppBar(it, 3) }

    /**
     * Every scheme row in the activity's view tree, in tree order; rootView!! throws if the
     * activity has no root view yet, so call it only after start.
     */
    private fun rows(activity: AppActivity) = AppTestHelper.views(activity.rootView!!).filterIsInstance<EqualizerSchemasListItemView>()

    /**
     * A press on the first band at the top of the editor, and a move to its bottom.
     */
    private fun dragFirstBandDown(editor: EqualizerSchemeEditor): Boolean {
        // All three events share one down time, so the editor sees a single gesture, with the move
        // at 50 ms and the lift at 60 ms.
        val time = SystemClock.uptimeMillis()
        // Ten percent of the width, which the KDoc puts on the first band; for example, a 500 px
        // editor gives x = 50.
        val x = editor.width * 0.1f
        // Whether the editor took the press decides the result: test a expects the locked default
        // scheme to refuse it, and test b expects its copy to accept it.
        val down = editor.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, editor.height * 0.3f, 0))
        // The move goes to ten times the editor's height, far below its bottom, and test b then
        // reads -1f for band 0.
        if (down) editor.onTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x, editor.height * 10f, 0))
        // The lift is sent even when the press was refused, so the gesture always ends.
        editor.onTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x, editor.height * 10f, 0))
        return down
    }

    /**
     * Maps each scheme ID to its NAME and BANDS_VALUES joined by a space, for example 2 to
     * "Default -1.0|…"; the sequence ends at the first null, once the cursor runs out, and use
     * closes the cursor.
     */
    private fun schemeRows(): Map<Long, String> =
            DbManager.getDb(application)!!.rawQuery("SELECT ID, NAME, BANDS_VALUES FROM EQUALIZER_SCHEME", null).use { cursor ->
                generateSequence { if (cursor.moveToNext()) cursor.getLong(0) to cursor.getString(1) + " " + cursor.getString(2) else null }.toMap()
            }

    @Test
    fun a_theFirstStartCreatesTheFlatDefaultSchemeThatCanOnlyBeDuplicated() {
        val activity = openEqualizer()
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("EQUALIZER", "Default")))
        assertEquals(1L, EqualizerManager.currentSchemeId)
        assertEquals(listOf(1L), schemeRows().keys.toList())
        // single throws unless there is exactly one row and exactly one LayoutDrawableView in it,
        // the lock sign.
        val lockSign = AppTestHelper.views(rows(activity).single()).filterIsInstance<LayoutDrawableView>().single()
        assertEquals(View.VISIBLE, lockSign.visibility)
        // find infers EqualizerSchemeEditor from dragFirstBandDown's parameter type.
        assertFalse(dragFirstBandDown(find(activity)))

        longTap(activity, "Default")
        assertTrue(texts(activity).contains("Duplicate"))
        assertFalse(texts(activity).contains("Rename"))
        assertFalse(texts(activity).contains("Remove"))
    }

    @Test
    fun b_addCopiesTheCurrentSchemeAndSelectsItAndItsEditedBandsAreAppliedAndSavedOnLeaving() {
        val activity = openEqualizer()
        val header = find<Header>(activity)
        // The header's last child is the add button, per the test name.
        header.getChildAt(header.childCount - 1).performClick()
        settle()
        assertEquals(2, rows(activity).size)
        val copy = EqualizerManager.currentSchemeId
        assertTrue(copy > 1)
        // The new selection is written to the preferences as well as to the manager.
        assertEquals(copy, PreferencesManager.equalizerSchemeId)

        assertTrue(dragFirstBandDown(find(activity)))
        // The edited value is already in the manager; the table is only checked after leaving.
        assertEquals(-1f, EqualizerManager.getSchemeValue(copy, 0))

        // Selects the default scheme, so the copy is no longer the current one when the page is
        // left.
        rows(activity).first().performClick()
        settle()
        assertEquals(1L, EqualizerManager.currentSchemeId)

        activity.onBackPressed()
        settle()
        // The copy keeps the name "Default", and its first band, -1.0, comes before the first "|"
        // of BANDS_VALUES.
        assertTrue(schemeRows()[copy]!!, schemeRows()[copy]!!.startsWith("Default -1.0|"))
    }

    @Test
    fun c_renameSavesOnlyWithSaveAndRemoveSelectsTheNearestLowerScheme() {
        // The last ID is the copy that test b saved, still named "Default".
        val copy = EqualizerManager.schemasIds.last()
        // Making the copy current before the page opens lets the removal show which scheme gets
        // selected next.
        EqualizerManager.currentSchemeId = copy
        val activity = openEqualizer()

        rename(activity, "Default", "Mine", "CANCEL")
        assertFalse(texts(activity).contains("Mine"))
        rename(activity, "Default", "Mine", "SAVE")
        assertTrue(texts(activity).contains("Mine"))

        longTap(activity, "Mine")
        tap(activity, "Remove")
        assertFalse(texts(activity).contains("Mine"))
        assertFalse(schemeRows().containsKey(copy))
        // With the copy gone, the selection falls to ID 1, the nearest lower scheme.
        assertEquals(1L, EqualizerManager.currentSchemeId)
    }

    /**
     * The long tap opens the row's menu, "Rename" opens a dialog with its only EditText, and
     * button is the label of the dialog button to press.
     */
    private fun rename(activity: AppActivity, from: String, to: String, button: String) {
        longTap(activity, from)
        tap(activity, "Rename")
        find<EditText>(activity).setText(to)
        tap(activity, button)
    }

}
