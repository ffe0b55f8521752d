/*
 * Turns user taps and external open requests into player sessions. A tapped audio file starts a
 * session over the audio files of its openable parent, in sorted order. A VIEW intent is converted
 * to a path and storage permission is requested; the callback then runs the same tap handling and
 * points the file explorer at the file's folder.
 */
package ru.melvovio.folderplayer.utils.managers.audio.player_session_manager

import android.app.Activity
import android.content.Context
import android.content.Intent

import ru.melvovio.folderplayer.utils.UriToPathConverter
import ru.melvovio.folderplayer.utils.files_tree.item.FsFileFilesTreeItem
import ru.melvovio.folderplayer.utils.files_tree.item.FsFilesTreeItem
import ru.melvovio.folderplayer.utils.files_tree.item.OpenableFilesTreeItem
import ru.melvovio.folderplayer.utils.managers.audio.PlayItem
import ru.melvovio.folderplayer.utils.managers.preferences.PreferencesManager
import ru.melvovio.folderplayer.utils.permission.PermissionRequester
import ru.melvovio.folderplayer.utils.permission.PermissionType

object PlayerSessionManagerStarter {

    fun onAudioClicked(item: FsFileFilesTreeItem) {
        if (!item.audio) {
            return
        }

        val audioItem = PlayItem(item.path)
        // Without an openable parent no session starts and the method just returns.
        val playlistItem = item.parent as? OpenableFilesTreeItem
        if (playlistItem != null) {
            // The sorted order becomes the session's play order; children that are not audio files
            // are dropped.
            val subitems = playlistItem
                    .subitems
                    .sorted()
                    .mapNotNull {
                        (it as? FsFileFilesTreeItem)
                                ?.takeIf { fileItem -> fileItem.audio }
                                ?.let { PlayItem(it.path) }
                    }
            PlayerSessionManager.playSession(audioItem, subitems)
            return
        }
    }

    fun onIntentReceived(activity: Activity, intent: Intent?) {
        // A null intent is ignored.
        intent ?: return
        onIntentReceivedInner(activity, intent)
    }

    private fun onIntentReceivedInner(activity: Activity, intent: Intent) {
        if (intent.action != Intent.ACTION_VIEW) {
            return
        }
        val data = intent.data ?: return
        val path = UriToPathConverter.uriToPath(activity, data) ?: return
        // Playback and the explorer update wait until this callback runs.
        PermissionRequester.requestPermission(
                activity,
                PermissionType.WRITE_EXTERNAL_STORAGE,
                { onPathFromIntentReceived(activity, path) }
        )
    }

    private fun onPathFromIntentReceived(context: Context, path: String) {
        val item = FsFileFilesTreeItem.create(context, path)
        onAudioClicked(item)
        val parentPath = (item.parent as? FsFilesTreeItem)?.path
        if (parentPath != null) {
            // The explorer then opens in the folder that holds the played file.
            PreferencesManager.filesExplorerViewPath = parentPath
        }
    }

}
