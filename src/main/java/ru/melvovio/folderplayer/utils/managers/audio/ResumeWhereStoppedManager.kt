/*
 * Remembers a single audio file path and a seconds offset in PreferencesManager so playback can
 * restart there, gated by an on/off flag. Readers get a start position only while the flag is on
 * and the path matches; writers overwrite the one saved pair. Toggling the flag and saving a
 * position notify the same parameterless listeners. tryResumeWhereStopped starts the saved file
 * through PlayerSessionManagerStarter.
 */
package ru.melvovio.folderplayer.utils.managers.audio

import ru.melvovio.folderplayer.utils.files_tree.item.FilesTreeItem
import ru.melvovio.folderplayer.utils.files_tree.item.FsFileFilesTreeItem
import ru.melvovio.folderplayer.utils.files_tree.item.FsFilesTreeItem
import ru.melvovio.folderplayer.utils.listeners_containers.ListenersContainer
import ru.melvovio.folderplayer.utils.managers.ContextContainer
import ru.melvovio.folderplayer.utils.managers.audio.player_session_manager.PlayerSessionManagerStarter
import ru.melvovio.folderplayer.utils.managers.preferences.PreferencesManager

object ResumeWhereStoppedManager {

    private val onResumeWhereStoppedStateChangedListenersContainer = ListenersContainer()

    fun addResumeWhereStoppedStateChangedListener(listener: () -> Unit) =
        onResumeWhereStoppedStateChangedListenersContainer.add(listener)

    fun removeResumeWhereStoppedStateChangedListener(listener: () -> Unit) =
        onResumeWhereStoppedStateChangedListenersContainer.remove(listener)

    var resumeWhereStopped: Boolean
        get() = PreferencesManager.resumeWhereStopped
        set(value) {
            // Listeners fire on every assignment, even when the value is unchanged.
            PreferencesManager.resumeWhereStopped = value
            onResumeWhereStoppedStateChangedListenersContainer.call()
        }

    private fun getFileStartSecondsPosition(path: String): Int? {
        if (!resumeWhereStopped) return null
        // Only one file is remembered, so any other path gets no start position.
        if (PreferencesManager.resumeWhereStoppedFilePath != path) return null
        return PreferencesManager.resumeWhereStoppedSeconds
    }

    fun getPlayItemStartSecondsPosition(playItem: PlayItem): Int? =
        getFileStartSecondsPosition(playItem.path)

    /**
     * Items that are not FsFileFilesTreeItem always get null.
     */
    fun getFilesTreeItemStartSecondsPosition(filesTreeItem: FilesTreeItem): Int? =
        (filesTreeItem as? FsFileFilesTreeItem)?.let { fsFile ->
            getFileStartSecondsPosition(fsFile.path)
        }

    /**
     * Saves even while the flag is off, because the flag is only checked when reading.
     */
    private fun setFileStartSecondsPosition(path: String, seconds: Int) {
        PreferencesManager.resumeWhereStoppedFilePath = path
        PreferencesManager.resumeWhereStoppedSeconds = seconds
        onResumeWhereStoppedStateChangedListenersContainer.call()
    }

    fun setPlayItemStartSecondsPosition(playItem: PlayItem, seconds: Int) =
        setFileStartSecondsPosition(playItem.path, seconds)

    /**
     * Does not check the flag itself, and returns quietly when the saved path does not resolve to
     * an audio file.
     */
    fun tryResumeWhereStopped() {
        val resumeWhereStoppedFilePath = PreferencesManager.resumeWhereStoppedFilePath
        val filesTreeItem = FsFilesTreeItem.createByPath(
            context = ContextContainer.context,
            path = resumeWhereStoppedFilePath
        )
        val fsFile = (filesTreeItem as? FsFileFilesTreeItem) ?: return
        if (!fsFile.audio) {
            return
        }
        PlayerSessionManagerStarter.onAudioClicked(fsFile)
    }

}
