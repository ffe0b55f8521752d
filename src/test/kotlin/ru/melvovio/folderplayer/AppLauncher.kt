package ru.melvovio.folderplayer

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start in the app's host, Robolectric (`mvn -B test -Dtest=AppLauncher`): grants the storage
 * permission, serves media info for every audio file, creates AppActivity through its lifecycle
 * and prints the texts on screen. The normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    /**
     * Asserts nothing: it passes as long as the activity starts and its views can be read.
     */
    @Test
    fun launch() {
        AppTestHelper.grantStorage()
        AppTestHelper.serveMediaInfo()
        // start() also waits for the start-up animations, so the texts are read after they settle.
        val activity = AppTestHelper.start().get()
        println("== Folder Player, on screen:")
        AppTestHelper.texts(activity).forEach { println("  $it") }
    }

}
