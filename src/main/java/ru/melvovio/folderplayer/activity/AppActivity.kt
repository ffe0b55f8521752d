package ru.melvovio.folderplayer.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import ru.melvovio.folderplayer.activity.screen_pages.ScreenPage
import ru.melvovio.folderplayer.activity.screen_pages.files_explorer.FilesExplorerScreenPage
import ru.melvovio.folderplayer.activity.view.bottom_animator.BottomAnimator
import ru.melvovio.folderplayer.activity.view.bottom_animator.BottomAnimatorView
import ru.melvovio.folderplayer.activity.view.views_switcher.ViewsSwitcher
import ru.melvovio.folderplayer.utils.getters.ColorGetter
import ru.melvovio.folderplayer.utils.managers.AppActivityManager
import ru.melvovio.folderplayer.utils.managers.ContextContainer
import ru.melvovio.folderplayer.utils.managers.FabricManager
import ru.melvovio.folderplayer.utils.managers.audio.player_session_manager.PlayerSessionManagerStarter
import ru.melvovio.folderplayer.utils.permission.PermissionRequester
import java.lang.ref.SoftReference
import java.util.Stack

/**
 * The launcher: a stack of screen pages, the file explorer at its bottom, under a bottom view
 * (the dialogs).
 */
class AppActivity : Activity() {

    private val pages = Stack<ScreenPage<*>>()

    private lateinit var pagesSwitcher: ViewsSwitcher
    private lateinit var bottomAnimator: BottomAnimator

    var rootView: View? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ContextContainer.onContextChanged(applicationContext)
        // Set before the first page's view is created, since the explorer asks for the storage
        // permission from its init.
        AppActivityManager.onAppActivityCreated(this)
        pagesSwitcher = ViewsSwitcher(this).apply { setBackgroundColor(ColorGetter.BG_DARK) }
        bottomAnimator = BottomAnimator(pagesSwitcher)
        rootView = bottomAnimator
        setContentView(bottomAnimator)
        show(FilesExplorerScreenPage())
        PlayerSessionManagerStarter.onIntentReceived(this, intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        PlayerSessionManagerStarter.onIntentReceived(this, intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (AppActivityManager.activity == this) {
            AppActivityManager.onAppActivityDestroyed()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionRequester.onRequestResult(requestCode, permissions, grantResults)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = goBack()

    /**
     * An open bottom view goes first, then the pages; with nothing left to go back to the
     * activity finishes.
     */
    fun goBack() {
        if (bottomAnimator.handleGoBack()) return
        if (goToPreviousScreen(false)) return
        finish()
    }

    /**
     * Unless forced, the top page may handle back itself. The last page is never popped.
     */
    fun goToPreviousScreen(force: Boolean): Boolean {
        if (!force && pages.peek().handleGoBack()) return true
        if (pages.size <= 1) return false
        pages.pop().onHide()
        pagesSwitcher.showView(getPageView(pages.peek()), ViewsSwitcher.Side.LEFT, true)
        return true
    }

    fun show(screenPage: ScreenPage<*>) {
        if (pages.isNotEmpty()) {
            pages.peek().onHide()
        }
        val first = pages.isEmpty()
        pages.push(screenPage)
        pagesSwitcher.showView(getPageView(screenPage), ViewsSwitcher.Side.RIGHT, !first)
        FabricManager.sendEvent("Screen page showed", mapOf("name" to screenPage.javaClass.simpleName))
    }

    /**
     * Every page's cached view is dropped, so views are rebuilt at the new interface scale.
     */
    fun reloadViews() {
        pages.forEach { it.viewReference?.clear() }
        pagesSwitcher.showView(getPageView(pages.peek()), ViewsSwitcher.Side.LEFT, false)
    }

    fun showBottomView(view: BottomAnimatorView) = bottomAnimator.showBottomView(view)

    fun hideBottomView() = bottomAnimator.hideBottomView()

    private fun <V : View> getPageView(page: ScreenPage<V>): V =
            page.view ?: page.createView(this).also { page.viewReference = SoftReference(it) }

}
