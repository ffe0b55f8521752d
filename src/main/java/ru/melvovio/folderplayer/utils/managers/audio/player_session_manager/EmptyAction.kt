/*
 * Defines an action that does nothing when invoked.
 */
package ru.melvovio.folderplayer.utils.managers.audio.player_session_manager

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
