/*
 * Defines an action that sends the given manager back to the previous track.
 */
package ru.melvovio.folderplayer.utils.managers.audio.player_session_manager

internal class PrevAction(
        private val manager: PlayerSessionManager
) : () -> Unit {
    override fun invoke() {
        manager.prev()
    }
}
