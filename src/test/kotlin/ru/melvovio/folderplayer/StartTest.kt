package ru.melvovio.folderplayer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.melvovio.folderplayer.AppTestHelper.grantStorage
import ru.melvovio.folderplayer.AppTestHelper.start
import ru.melvovio.folderplayer.AppTestHelper.texts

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
        assertEquals(texts.toString(), listOf("Bookmarks", "Storage 1", "/"), texts.subList(bookmarks, bookmarks + 3))
    }

}
