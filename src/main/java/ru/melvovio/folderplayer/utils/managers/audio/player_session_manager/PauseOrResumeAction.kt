/*
 * Defines an action that calls pauseOrResume on PlayerSessionManager itself, without needing a
 * manager instance.
 */
package ru.melvovio.folderplayer.utils.managers.audio.player_session_manager

internal object PauseOrResumeAction : () -> Unit {
    override fun invoke() {
        PlayerSessionManager.pauseOrResume()
    }
}
