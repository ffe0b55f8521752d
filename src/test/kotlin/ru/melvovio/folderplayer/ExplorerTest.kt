/*
 * Checks the files explorer end to end: folders are made on disk with folder, the activity is
 * started, rows are tapped by their text, and results are read from the visible texts, text
 * colours, PlayerManager's state and the BOOKMARK table. setUp grants storage and serves media
 * info before each test, so audio files show a length of 01:00. PlayerManager,
 * PlayerSessionManager and DbManager are Kotlin objects shared across the class, so the tests that
 * play stop the session before they end.
 */
package ru.melvovio.folderplayer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import android.view.View
import android.widget.TextView
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.melvovio.folderplayer.AppTestHelper.application
import ru.melvovio.folderplayer.AppTestHelper.find
import ru.melvovio.folderplayer.AppTestHelper.folder
import ru.melvovio.folderplayer.AppTestHelper.longTap
import ru.melvovio.folderplayer.AppTestHelper.start
import ru.melvovio.folderplayer.AppTestHelper.tap
import ru.melvovio.folderplayer.AppTestHelper.tapAppBar
import ru.melvovio.folderplayer.AppTestHelper.texts
import ru.melvovio.folderplayer.activity.AppActivity
import ru.melvovio.folderplayer.activity.screen_pages.files_explorer.FilesExplorerAppBar
import ru.melvovio.folderplayer.activity.screen_pages.files_explorer.FilesListsStackView
import ru.melvovio.folderplayer.activity.screen_pages.files_explorer.files_explorer_list.FilesTreeListItemViewResumeWhereStoppedSignView
import ru.melvovio.folderplayer.utils.getters.ColorGetter
import ru.melvovio.folderplayer.utils.managers.audio.PlayerManager
import ru.melvovio.folderplayer.utils.managers.db.DbManager
import ru.melvovio.folderplayer.utils.managers.audio.player_session_manager.PlayerSessionManager
import ru.melvovio.folderplayer.utils.managers.preferences.PreferencesManager

@RunWith(RobolectricTestRunner::class)
class ExplorerTest {

    @Before
    fun setUp() {
        AppTestHelper.grantStorage()
        AppTestHelper.serveMediaInfo()
    }

    @Test
    fun opensAFolderWithFoldersFirstThenFilesByName() {
        // Creates Music holding b.mp3 and a.txt, and then a Zeta folder inside it.
        folder("Music", "b.mp3", "a.txt")
        folder("Music/Zeta")
        val activity = start().get()
        tap(activity, "Storage 1")
        tap(activity, "Music")
        val texts = texts(activity)
        // Slicing from Zeta checks the order: the folder comes first, then the files by name,
        // whatever the order they were created in.
        val first = texts.indexOf("Zeta")
        assertEquals(texts.toString(), listOf("Zeta", "a.txt", "b.mp3"), texts.subList(first, first + 3))
    }

    @Test
    fun appBarBackGoesUpAndHomeReturnsToTheRootList() {
        folder("Up/Inner/Deep")
        val activity = start().get()
        tap(activity, "Storage 1")
        tap(activity, "Up")
        tap(activity, "Inner")
        // App bar index 0 goes up a folder and index 1 returns to the root list, per the test
        // name.
        tapAppBar(activity, 0)
        assertTrue(texts(activity).contains("Inner"))
        tapAppBar(activity, 1)
        assertTrue(texts(activity).containsAll(listOf("Bookmarks", "Storage 1", "/")))

        // Quick taps: each list waiting to slide in replaces the one before, which leaves no child.
        listOf("Storage 1", "Up", "Inner", "Deep").forEach { tap(activity, it) }
        // Three "up" taps while lists are still waiting to slide in.
        repeat(3) { find<FilesExplorerAppBar>(activity).getChildAt(0).performClick() }
        AppTestHelper.settle()
        // After settling, only one list is left in the stack, and it shows the contents of Storage
        // 1.
        assertEquals(1, find<FilesListsStackView>(activity).childCount)
        assertTrue(texts(activity).contains("Up"))
    }

    @Test
    fun hardwareBackGoesUpOnlyWhileTheSettingIsOn() {
        folder("Back")
        // Set before start, so the setting holds from the first back press.
        PreferencesManager.goToUpDirOnBackClicked = true
        val controller = start()
        val activity = controller.get()
        tap(activity, "Storage 1")
        // With the setting on, back goes up to the root list and the activity stays open.
        activity.onBackPressed()
        AppTestHelper.settle()
        assertTrue(texts(activity).contains("Storage 1"))
        assertFalse(activity.isFinishing)

        PreferencesManager.goToUpDirOnBackClicked = false
        tap(activity, "Storage 1")
        activity.onBackPressed()
        // With the setting off, back finishes the activity even from inside a folder.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bookmarksAreAddedListedAndRemoved() {
        folder("Loved")
        val activity = start().get()
        tap(activity, "Storage 1")
        longTap(activity, "Loved")
        tap(activity, "Add to bookmarks")
        // Index 2 opens the bookmarks list.
        tapAppBar(activity, 2)
        assertTrue(texts(activity).toString(), texts(activity).contains("Loved"))
        assertEquals(1, bookmarkRows())

        longTap(activity, "Loved")
        tap(activity, "Remove bookmark")
        assertFalse(texts(activity).contains("Loved"))
        assertEquals(0, bookmarkRows())
    }

    @Test
    fun anAudioFilePlaysItsFolderAsThePlaylistAndTheFolderReopensAtTheNextStart() {
        folder("Album", "b.mp3", "a.mp3", "notes.txt")
        val first = start()
        val activity = first.get()
        tap(activity, "Storage 1")
        tap(activity, "Album")
        // Tapping a file that isn't audio loads nothing.
        tap(activity, "notes.txt")
        assertNull(PlayerManager.state.currentItem)

        tap(activity, "b.mp3")
        assertEquals("b.mp3", PlayerManager.state.currentItem?.filename)
        // 01:00 is the length served by serveMediaInfo.
        assertTrue(texts(activity).toString(), texts(activity).contains("01:00"))
        // The playlist is the folder's audio files, sorted: after b.mp3 it wraps to a.mp3.
        PlayerSessionManager.next()
        AppTestHelper.settle()
        assertEquals("a.mp3", PlayerManager.state.currentItem?.filename)

        PlayerSessionManager.stop()
        // Stops the session and destroys the first activity, so the check below runs on a new
        // activity.
        first.pause().stop().destroy()
        val texts = texts(start().get())
        // The new activity shows notes.txt, so the explorer has reopened at Album.
        assertTrue(texts.toString(), texts.contains("notes.txt"))
    }

    @Test
    fun rowsRelatedToThePlayingFileAreHighlightedAndCurrentDirOpensItsFolder() {
        folder("Lit", "on.mp3", "off.mp3")
        // "Li" is a prefix of "Lit", so it checks that the highlight matches whole folder names
        // and not prefixes.
        folder("Li")
        val activity = start().get()
        tap(activity, "Storage 1")
        tap(activity, "Lit")
        tap(activity, "on.mp3")
        assertEquals(ColorGetter.PRIMARY, color(activity, "on.mp3"))
        assertEquals(ColorGetter.FG, color(activity, "off.mp3"))
        tapAppBar(activity, 0)
        assertEquals(ColorGetter.PRIMARY, color(activity, "Lit"))
        assertEquals(ColorGetter.FG, color(activity, "Li"))
        tapAppBar(activity, 1)
        // The storage row and "/" both lead to the playing file and are highlighted, while
        // Bookmarks is not.
        assertEquals(ColorGetter.PRIMARY, color(activity, "Storage 1"))
        assertEquals(ColorGetter.PRIMARY, color(activity, "/"))
        assertEquals(ColorGetter.FG, color(activity, "Bookmarks"))

        // Index 5 opens the playing file's folder, per the test name.
        tapAppBar(activity, 5)
        assertTrue(texts(activity).containsAll(listOf("on.mp3", "off.mp3")))
        PlayerSessionManager.stop()
        AppTestHelper.settle()
        // After the stop, only the stopped file's row shows a resume sign with nonzero width.
        assertTrue(resumeSignWidth(activity, "on.mp3") > 0)
        assertEquals(0, resumeSignWidth(activity, "off.mp3"))
    }

    /**
     * The cast throws if the matched view isn't a TextView.
     */
    private fun color(activity: AppActivity, text: String) = (AppTestHelper.viewWithText(activity, text) as TextView).currentTextColor

    /**
     * Searches the row that holds the text; single throws unless the row contains exactly one
     * resume sign.
     */
    private fun resumeSignWidth(activity: AppActivity, text: String) = AppTestHelper.views(AppTestHelper.viewWithText(activity, text).parent as View)
            .single { it is FilesTreeListItemViewResumeWhereStoppedSignView }.width

    /**
     * Returns the number of bookmark rows, and if there is one, also checks that its PATH ends
     * with /Loved.
     */
    private fun bookmarkRows(): Int {
        // DbManager keeps the database it opened first for the whole class.
        return DbManager.getDb(application)!!.rawQuery("SELECT * FROM BOOKMARK", null).use { cursor ->
            if (cursor.moveToFirst()) assertTrue(cursor.getString(cursor.getColumnIndexOrThrow("PATH")).endsWith("/Loved"))
            cursor.count
        }
    }

}
