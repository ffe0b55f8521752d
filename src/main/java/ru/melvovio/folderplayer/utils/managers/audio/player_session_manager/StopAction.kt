/*
 * Defines an action that stops playback through the given manager.
 */
package ru.melvovio.folderplayer.utils.managers.audio.player_session_manager

internal class StopAction(
        private val manager: PlayerSessionManager
) : () -> Unit {
    override fun invoke() {
        manager.stop()
    }
}
