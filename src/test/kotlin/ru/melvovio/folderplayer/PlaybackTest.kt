/*
 * Plays folders of mp3 files through the app's UI and steers the shadow MediaPlayer, the main
 * looper and the system services to check panel buttons, seeking, file completion, errors,
 * resuming, the notification, the widget, files opened from other apps, headphones and audio
 * focus. setUp grants storage and serves media info, so each file reports a length of 01:00 unless
 * a test passes another. tearDown stops the session. mediaPlayer reaches PlayerManager's static
 * player, so a test can fire its completion listener or change how it treats invalid states. Most
 * actions are followed by settle, so that posted work runs before the assertion.
 */
package ru.melvovio.folderplayer

import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.IOException
import org.robolectric.util.ReflectionHelpers
import ru.melvovio.folderplayer.AppTestHelper.application
import ru.melvovio.folderplayer.AppTestHelper.find
import ru.melvovio.folderplayer.AppTestHelper.folder
import ru.melvovio.folderplayer.AppTestHelper.settle
import ru.melvovio.folderplayer.AppTestHelper.start
import ru.melvovio.folderplayer.AppTestHelper.tap
import ru.melvovio.folderplayer.AppTestHelper.texts
import ru.melvovio.folderplayer.activity.AppActivity
import ru.melvovio.folderplayer.activity.screen_pages.files_explorer.player_control_panel.PlayerControlPanelInnerView
import ru.melvovio.folderplayer.activity.screen_pages.files_explorer.player_control_panel.PlayerControlPanelProgressView
import ru.melvovio.folderplayer.activity.view.button.DarkIconButton
import ru.melvovio.folderplayer.service.FgService
import ru.melvovio.folderplayer.utils.managers.audio.PlayerManager
import ru.melvovio.folderplayer.utils.managers.audio.RepeatManager
import ru.melvovio.folderplayer.utils.managers.audio.player_session_manager.PlayerSessionManager
import ru.melvovio.folderplayer.utils.managers.audio.player_session_manager.PlayerSessionManagerActionReceiver
import ru.melvovio.folderplayer.utils.managers.audio.player_session_manager.PlayerSessionManagerUserAction
import ru.melvovio.folderplayer.utils.managers.preferences.PreferencesManager
import ru.melvovio.folderplayer.widget.WidgetWideProvider
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlaybackTest {

    @Before
    fun setUp() {
        AppTestHelper.grantStorage()
        AppTestHelper.serveMediaInfo()
    }

    /**
     * The player is a Kotlin object that outlives the test: nothing stays loaded for the next.
     */
    @After
    fun tearDown() {
        // The stop is settled too, so none of its posted work spills into the next test.
        PlayerSessionManager.stop()
        settle()
    }

    /**
     * Null whenever nothing is loaded.
     */
    private val current get() = PlayerManager.state.currentItem?.filename

    /**
     * Reads the static field named "player" by reflection; this throws if the field is missing.
     */
    private val mediaPlayer: MediaPlayer
        get() = ReflectionHelpers.getStaticField(PlayerManager::class.java, "player")

    /**
     * Opens the folder and taps the file, as a person would.
     */
    private fun play(folder: String, file: String): AppActivity {
        val activity = start().get()
        tap(activity, "Storage 1")
        tap(activity, folder)
        tap(activity, file)
        return activity
    }

    /**
     * The buttons in the order they are found in the panel: the tests use 0 for repeat, 1 for
     * previous, 2 for play/pause, 3 for next and 4 for stop; an index outside the list throws.
     */
    private fun panelButton(activity: AppActivity, index: Int): DarkIconButton {
        val buttons = AppTestHelper.views(find<PlayerControlPanelInnerView>(activity)).filterIsInstance<DarkIconButton>()
        return buttons[index]
    }

    @Test
    fun thePanelButtonsDriveThePlayerAndTheRepeatModeIsRemembered() {
        folder("Panel", "1.mp3", "2.mp3", "3.mp3")
        val activity = play("Panel", "2.mp3")
        val playPause = panelButton(activity, 2)
        // The button shows the pause icon while a file plays.
        assertEquals(R.drawable.ic_media_pause, shadowOf(playPause.icon.get(activity)).createdFromResId)

        playPause.performClick(); settle()
        assertTrue(PlayerManager.state.paused)
        assertEquals(R.drawable.ic_media_play, shadowOf(playPause.icon.get(activity)).createdFromResId)

        // Next from 2.mp3 goes to 3.mp3, and two previous taps then reach 1.mp3.
        panelButton(activity, 3).performClick(); settle()
        assertEquals("3.mp3", current)
        panelButton(activity, 1).performClick(); settle()
        panelButton(activity, 1).performClick(); settle()
        assertEquals("1.mp3", current)
        // The second skip comes while the first file is still preparing, when a real player
        // takes no new file before a reset.
        shadowOf(mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE)
        panelButton(activity, 3).performClick(); panelButton(activity, 3).performClick(); settle()
        shadowOf(mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.SILENT)
        assertEquals("3.mp3", current)
        assertFalse(PlayerManager.state.paused)

        // Three taps go to ONE, then RANDOM, stored as its orderNum in the preferences, then
        // LINEAR.
        val repeat = panelButton(activity, 0)
        repeat.performClick(); settle()
        assertEquals(RepeatManager.Type.ONE, RepeatManager.type)
        assertEquals(R.drawable.ic_repeat_one, shadowOf(repeat.icon.get(activity)).createdFromResId)
        repeat.performClick(); settle()
        assertEquals(RepeatManager.Type.RANDOM.orderNum, PreferencesManager.repeatType)
        repeat.performClick(); settle()
        assertEquals(RepeatManager.Type.LINEAR, RepeatManager.type)

        // Stop unloads the file, and its 01:00 length leaves the panel.
        panelButton(activity, 4).performClick(); settle()
        assertNull(current)
        assertFalse(texts(activity).contains("01:00"))
    }

    @Test
    fun tappingTheProgressBarSeeks() {
        folder("Seek", "a.mp3")
        val activity = play("Seek", "a.mp3")
        val bar = find<PlayerControlPanelProgressView>(activity)
        val time = SystemClock.uptimeMillis()
        // The middle of the bar's content area: for example, a width of 400 with 20 px of padding
        // on each side gives 20 + 360 / 2 = 200. For a 60 s file that is about 30 000 ms, hence
        // the range below.
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) / 2f
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, bar.height / 2f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, bar.height / 2f, 0))
        settle()
        assertTrue(PlayerManager.position.toString(), PlayerManager.position in 28_000..32_000)
    }

    @Test
    fun aFinishedFileStartsTheNextAndAnHourLongFileShowsHours() {
        // Two hours in milliseconds, shown as 02:00:00 once the length reaches an hour.
        AppTestHelper.serveMediaInfo(2 * 60 * 60 * 1000)
        folder("Ends", "a.mp3", "b.mp3")
        val activity = play("Ends", "a.mp3")
        assertTrue(texts(activity).toString(), texts(activity).contains("02:00:00"))
        // Acts as if the file played to its end.
        shadowOf(mediaPlayer).invokeCompletionListener(); settle()
        assertEquals("b.mp3", current)
    }

    @Test
    fun withPauseBetweenFilesTheNextFileWaitsThreeSeconds() {
        PreferencesManager.pauseBetweenFiles = true
        folder("Wait", "a.mp3", "b.mp3")
        play("Wait", "a.mp3")
        shadowOf(mediaPlayer).invokeCompletionListener()
        // At 2900 ms the next file hasn't started yet; after a further 200 ms, 3100 ms in all, it
        // has.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertEquals("a.mp3", current)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); settle()
        assertEquals("b.mp3", current)

        // A stop during the pause cancels the next file.
        shadowOf(mediaPlayer).invokeCompletionListener()
        PlayerSessionManager.stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100)); settle()
        assertNull(current)
    }

    @Test
    fun unplayableFilesAreSkippedAndAtLastTheErrorDialogNamesTheFile() {
        val folder = folder("Skip", "a.mp3", "bad.mp3", "c.mp3")
        // Registers an IOException for that path, so the shadow player throws when it is given
        // that file.
        fun unplayable(name: String) = ShadowMediaPlayer.addException(DataSource.toDataSource(File(folder, name).path), IOException())
        unplayable("bad.mp3")
        val activity = play("Skip", "a.mp3")
        // From a.mp3, next skips bad.mp3 and plays c.mp3.
        PlayerSessionManager.next(); settle()
        assertEquals("c.mp3", current)

        unplayable("a.mp3")
        unplayable("c.mp3")
        // With all three files unplayable, next from c.mp3 ends with nothing loaded and a dialog
        // naming an .mp3 file.
        PlayerSessionManager.next(); settle()
        assertNull(current)
        assertTrue(texts(activity).toString(), texts(activity).any { it.startsWith("Unable to play") && it.endsWith(".mp3") })
    }

    @Test
    fun stopSavesThePositionAndPlayPauseWithNothingLoadedResumesThere() {
        folder("Resume", "long.mp3")
        play("Resume", "long.mp3")
        // Thirty seconds in; the stop below stores it as 30 in resumeWhereStoppedSeconds.
        PlayerManager.position = 30_000
        settle()
        PlayerSessionManager.stop(); settle()
        assertNull(current)
        assertEquals(30, PreferencesManager.resumeWhereStoppedSeconds)

        // A stop while the file is still preparing keeps it from playing and keeps the position.
        PlayerSessionManager.pauseOrResume(); PlayerSessionManager.stop(); settle()
        assertNull(current)
        assertEquals(30, PreferencesManager.resumeWhereStoppedSeconds)

        // Now the file loads, plays and seeks to the saved 30 s.
        PlayerSessionManager.pauseOrResume(); settle()
        assertEquals("long.mp3", current)
        // Playback goes on after the seek, so the position is a little past 30 s.
        assertTrue(PlayerManager.position.toString(), PlayerManager.position in 30_000 until 31_000)
    }

    @Test
    fun theForegroundNotificationFollowsPlaybackAndItsButtonsReachThePlayer() {
        folder("Notify", "a.mp3", "b.mp3")
        play("Notify", "a.mp3")
        // The intent the app used to start FgService; the service is built from it, so it gets the
        // same extras.
        val started = shadowOf(application).nextStartedService
        assertEquals(FgService::class.java.name, started.component?.className)
        val controller = Robolectric.buildService(FgService::class.java, started).create()
        val service = controller.get()
        val notification = shadowOf(service).lastForegroundNotification
        assertNotNull(notification)
        // apply inflates the notification's RemoteViews, so its title can be read.
        val title = notification.contentView.apply(application, null).findViewById<TextView>(R.id.title)
        assertEquals("a.mp3", title!!.text.toString())
        // Tapping the notification opens AppActivity.
        assertEquals(AppActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)

        // The receiver reads the action from the ACTION_KEY extra, given as the enum's name.
        PlayerSessionManagerActionReceiver().onReceive(application, Intent(application, PlayerSessionManagerActionReceiver::class.java)
                .putExtra(PlayerSessionManagerUserAction.ACTION_KEY, PlayerSessionManagerUserAction.PAUSE_OR_RESUME.name))
        settle()
        assertTrue(PlayerManager.state.paused)
        // A pause leaves the foreground state but keeps the notification.
        assertTrue(shadowOf(service).isForegroundStopped)
        // The paused notification can be swiped away, which stops playback.
        val swiped = shadowOf(shadowOf(application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single().deleteIntent).savedIntent
        assertEquals(PlayerSessionManagerUserAction.STOP.name, swiped.getStringExtra(PlayerSessionManagerUserAction.ACTION_KEY))
        assertEquals(1, shadowOf(application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).size())

        PlayerSessionManagerActionReceiver().onReceive(application, Intent()
                .putExtra(PlayerSessionManagerUserAction.ACTION_KEY, PlayerSessionManagerUserAction.NEXT.name))
        settle()
        assertEquals("b.mp3", current)

        PlayerSessionManagerActionReceiver().onReceive(application, Intent()
                .putExtra(PlayerSessionManagerUserAction.ACTION_KEY, PlayerSessionManagerUserAction.STOP.name))
        settle()
        assertNull(current)
        // After STOP, the service stops itself.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun theWidgetShowsTheTitleWhilePlayingAndTheInactiveLayoutOtherwise() {
        val widgets = shadowOf(android.appwidget.AppWidgetManager.getInstance(application))
        // Creates a widget that starts with the inactive layout.
        val id = widgets.createWidget(WidgetWideProvider::class.java, R.layout.widget_wide_inactive)
        assertNotNull(widgets.getViewFor(id).findViewById(R.id.container))

        folder("Widget", "a.mp3")
        play("Widget", "a.mp3")
        settle()
        // While playing, the widget shows the file's name.
        assertEquals("a.mp3", widgets.getViewFor(id).findViewById<TextView>(R.id.title)!!.text.toString())

        PlayerSessionManager.stop(); settle()
        val inactive = widgets.getViewFor(id).findViewById<View>(R.id.container)!!
        // With "resume from the inactive widget" on, a tap resumes the stopped file.
        inactive.performClick(); settle()
        assertEquals("a.mp3", current)

        PlayerSessionManager.stop(); settle()
        // updateWidgets re-applies the views, so the next tap follows the new setting and opens
        // AppActivity instead of playing.
        PreferencesManager.resumeWhereStoppedInactiveWidget = false
        WidgetWideProvider.updateWidgets(); settle()
        widgets.getViewFor(id).findViewById<View>(R.id.container)!!.performClick(); settle()
        assertNull(current)
        assertEquals(AppActivity::class.java.name, shadowOf(application).nextStartedActivity.component?.className)
    }

    @Test
    fun aFileOpenedFromAnotherAppPlaysAndItsFolderBecomesTheExplorersFolder() {
        // A download whose row is gone opens the app with nothing to play.
        Robolectric.buildContentProvider(GoneDownloads::class.java).create("downloads")
        Robolectric.buildActivity(AppActivity::class.java, Intent(Intent.ACTION_VIEW,
                Uri.parse("content://com.android.providers.downloads.documents/document/7"))).setup()
        settle()
        assertNull(current)

        val file = File(folder("Shared", "x.mp3", "y.mp3"), "y.mp3")
        Robolectric.buildActivity(AppActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup()
        settle()
        assertEquals("y.mp3", current)
        assertTrue(PreferencesManager.filesExplorerViewPath.endsWith("Shared"))
    }

    @Test
    fun headphonesAndAudioFocusPauseAndResumeByTheSettings() {
        folder("Plug", "a.mp3")
        play("Plug", "a.mp3")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // state 0 means unplugged and pauses playback; state 1 means plugged in and resumes it.
        application.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0)); settle()
        assertTrue(PlayerManager.state.paused)
        application.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1)); settle()
        assertFalse(PlayerManager.state.paused)

        // With the setting off, unplugging no longer pauses.
        PreferencesManager.pauseOnHeadphonesUnplugged = false
        application.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0)); settle()
        assertFalse(PlayerManager.state.paused)

        val audioManager = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The listener from the last audio focus request the app made.
        val focus = shadowOf(audioManager).lastAudioFocusRequest.listener
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS); settle()
        assertTrue(PlayerManager.state.paused)
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN); settle()
        assertFalse(PlayerManager.state.paused)
        // A loss that allows ducking sets quiet instead of pausing, and a gain clears it; both are
        // read without settle.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        assertTrue(PlayerManager.quiet)
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertFalse(PlayerManager.quiet)
    }

    /**
     * The downloads provider, whose rows are gone.
     */
    class GoneDownloads : ContentProvider() {
        /**
         * Every method answers as if there were no data: an empty cursor with the requested
         * columns, null for type and insert, and 0 rows for delete and update.
         */
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
                MatrixCursor(projection)
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }

}
