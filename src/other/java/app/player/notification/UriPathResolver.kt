package app.player.notification

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import app.audio.Analytics
import app.common.UriUtils
import app.permission.NoOpCallback
import app.permission.Permission
import app.permission.PermissionRequester
import java.util.Collections
import java.util.Locale

object UriPathResolver {
    fun handleViewIntent(activity: Activity, intent: Intent?) {
        // Returns early unless this is a VIEW intent carrying data, which lets the non-null
        // assertion below hold.
        if (intent == null || intent.action != Intent.ACTION_VIEW || intent.data == null) return
        val uri: Uri = intent.data!!
        var path: String? = null
        if (uri.toString().startsWith("file://")) {
            val encodedPath = uri.toString().substring(7)
            Analytics.instance.track("Path from uri",
                Collections.singletonMap("type", "file://"))
            // Uri.decode keeps a literal plus sign, which is allowed in a file name.
            path = Uri.decode(encodedPath)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val isExternalStorageDocument = uri.authority == "com.android.externalstorage.documents"
            val isMediaDocument = uri.authority == "com.android.providers.media.documents"
            if (isExternalStorageDocument || isMediaDocument) {
                // External storage and media documents: id is "<type>:<value>"
                val documentId = DocumentsContract.getDocumentId(uri)
                if (documentId != null) {
                    // Blank pieces are filtered out, so "primary:Music/a.mp3" gives ["primary",
                    // "Music/a.mp3"], while "primary:" gives one part and fails the size check.
                    val parts = documentId
                        .split(":")
                        .filter { it.isNotBlank() }
                        .toTypedArray()
                    if (parts.size >= 2) {
                        // Lowercased so the type matches whatever its case.
                        val type = parts[0].lowercase(Locale.getDefault())
                        if (isExternalStorageDocument && type == "primary") {
                            path =
                                "${Environment.getExternalStorageDirectory()}/${parts[1]}"
                            Analytics.instance.track("Path from uri",
                                Collections.singletonMap("type", "external storage"))
                        } else if (isMediaDocument && type == "audio") {
                            val contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            val selection = "_id" + "=?"
                            val selectionArgs = arrayOf(parts[1])
                            Analytics.instance.track("Path from uri",
                                Collections.singletonMap("type", "media audio document"))
                            path = UriUtils.getDataColumn(activity, contentUri, selection, selectionArgs)
                        }
                    }
                }
            } else if (uri.authority == "com.android.providers.downloads.documents") {
                val documentId = DocumentsContract.getDocumentId(uri)
                val id = documentId.toLongOrNull()
                if (id != null) {
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), id)
                    Analytics.instance.track("Path from uri",
                        Collections.singletonMap("type", "downloads"))
                    path = UriUtils.getDataColumn(activity, contentUri, null, null)
                }
            }
        }
        if (path != null) PermissionRequester.instance.requestPermission(
            activity, Permission.WRITE_EXTERNAL_STORAGE,
            LoadItemAction(activity, path), NoOpCallback)
    }
}
