/*
 * Defines an action that advances the given manager to the next track.
 */
package ru.melvovio.folderplayer.utils.managers.audio.player_session_manager

internal class NextAction(
        private val manager: PlayerSessionManager
) : () -> Unit {
    override fun invoke() {
        manager.next()
    }
}
