/*
 * Holds the current AppActivity in a process-wide singleton and forwards navigation and
 * bottom-view calls to it; each forwarding method does nothing and returns null while no activity
 * is set. Whenever the held activity is replaced or cleared, the destroyed listeners run before
 * the new value is stored, so a listener that reads activity still sees the old one.
 */
package ru.melvovio.folderplayer.utils.managers

import ru.melvovio.folderplayer.activity.AppActivity
import ru.melvovio.folderplayer.activity.screen_pages.ScreenPage
import ru.melvovio.folderplayer.activity.view.bottom_animator.BottomAnimatorView
import ru.melvovio.folderplayer.utils.listeners_containers.ListenersContainer

object AppActivityManager {

    private val onAppActivityDestroyedListenersContainer = ListenersContainer()

    var activity: AppActivity? = null
        private set(value) {
            // Setting the same activity again does nothing, and setting one while none is held
            // fires no listeners.
            if (field != value) {
                if (field != null) {
                    onAppActivityDestroyedListenersContainer.call()
                }
                field = value
            }
        }

    fun addOnAppActivityDestroyedListener(listener: () -> Unit) = onAppActivityDestroyedListenersContainer.add(listener)

    fun removeOnAppActivityDestroyedListener(listener: () -> Unit) = onAppActivityDestroyedListenersContainer.remove(listener)

    fun onAppActivityCreated(activity: AppActivity) {
        this.activity = activity
    }

    fun onAppActivityDestroyed() {
        activity = null
    }

    fun goBack() = activity?.goBack()

    fun goToPreviousScreen(force: Boolean = false) = activity?.goToPreviousScreen(force)

    fun showScreenPage(screenPage: ScreenPage<*>) = activity?.show(screenPage)

    fun reloadViews() = activity?.reloadViews()

    fun showBottomView(view: BottomAnimatorView) = activity?.showBottomView(view)

    fun hideBottomView() = activity?.hideBottomView()

}
