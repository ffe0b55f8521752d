/*
 * Robolectric tests that start the app's activity and check its first screen, the card shown when
 * storage access is denied and its retry button, and what the back button closes. Each test drives
 * the UI through AppTestHelper: it grants or withholds storage, starts the activity, then reads
 * the visible texts, taps and settles. answerPermissionRequest plays the system's part by handing
 * a permission result straight to the activity.
 */
package ru.melvovio.folderplayer

import android.Manifest
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import ru.melvovio.folderplayer.AppTestHelper.grantStorage
import ru.melvovio.folderplayer.AppTestHelper.longTap
import ru.melvovio.folderplayer.AppTestHelper.settle
import ru.melvovio.folderplayer.AppTestHelper.start
import ru.melvovio.folderplayer.AppTestHelper.tap
import ru.melvovio.folderplayer.AppTestHelper.tapAppBar
import ru.melvovio.folderplayer.AppTestHelper.texts
import ru.melvovio.folderplayer.activity.AppActivity

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun startsOnTheExplorerRootList() {
        grantStorage()
        val activity = start().get()
        val texts = texts(activity)
        // FilesTreeItem.compareTo puts bookmarks before storages and storages before "/".
        val bookmarks = texts.indexOf("Bookmarks")
        assertTrue(texts.toString(), bookmarks >= 0)
        // The three entries must follow each other in this order, starting at "Bookmarks"; if
        // fewer than three entries follow it, subList throws and the test fails.
        assertEquals(texts.toString(), listOf("Bookmarks", "Storage 1", "/"), texts.subList(bookmarks, bookmarks + 3))
    }

    @Test
    fun withoutThePermissionTheDeniedCardShowsAndItsButtonAsksAgain() {
        // Storage is not granted here, so the activity requests the permission when it starts.
        val activity = start().get()
        answerPermissionRequest(activity, PackageManager.PERMISSION_DENIED)
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("No access to the storage", "ALLOW ACCESS")))

        tap(activity, "ALLOW ACCESS")
        // Granting storage before the result is delivered means any later permission check by the
        // activity sees it granted.
        grantStorage()
        answerPermissionRequest(activity, PackageManager.PERMISSION_GRANTED)
        assertTrue(texts(activity).toString(), texts(activity).contains("Storage 1"))
    }

    @Test
    fun backClosesAnOpenDialogBeforeItLeavesAPage() {
        grantStorage()
        val activity = start().get()
        tapAppBar(activity, 4)
        assertTrue(texts(activity).contains("SETTINGS"))
        activity.onBackPressed()
        settle()
        assertTrue(texts(activity).contains("Storage 1"))

        longTap(activity, "/")
        assertTrue(texts(activity).contains("Add to bookmarks"))
        activity.onBackPressed()
        settle()
        assertFalse(texts(activity).contains("Add to bookmarks"))
        assertFalse(activity.isFinishing)

        // No dialog is open now, so back on the root list finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    private fun answerPermissionRequest(activity: AppActivity, result: Int) {
        val request = shadowOf(activity).lastRequestedPermission
        // single() fails the test unless the request held exactly one permission.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions.single())
        // As the system does when it delivers the result, the activity may ask again afterwards.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        settle(1500)
    }

}
