package ru.melvovio.folderplayer.utils

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import ru.melvovio.folderplayer.utils.managers.FabricManager

/**
 * Converter from file into [Uri] into real file path (compatible with [File])
 */
object UriToPathConverter {

    private const val FILENAME_URI_PREFIX = "file://"

    /**
     * @return file path for uri, or null
     */
    fun uriToPath(context: Context, uri: Uri): String? = when {
        uri.toString().startsWith(FILENAME_URI_PREFIX) -> {
            val encodedRawFilename = uri.toString()
                    .substring(FILENAME_URI_PREFIX.length)
            FabricManager.sendEvent(
                    "Path from uri",
                    mapOf("type" to FILENAME_URI_PREFIX)
            )
            // Uri.decode keeps a literal plus sign, which is allowed in a file name.
            Uri.decode(encodedRawFilename)
        }
        // The remaining uri kinds need DocumentsContract, which requires API 19; older versions
        // get null.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> pathFromContentUri(context, uri)
        else -> null
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun pathFromContentUri(context: Context, uri: Uri): String? {
        // DocumentProvider
        if (isExternalStorageDocument(uri) || isMediaDocument(uri)) {
            // The document id is split on colons and blank parts are dropped; fewer than two parts
            // gives null. For example, "primary:Music/a.mp3" becomes ["primary", "Music/a.mp3"].
            val type = DocumentsContract.getDocumentId(uri)
                    ?.split(":")
                    ?.filter { it.isNotBlank() }
                    ?.takeIf { it.size >= 2 }
                    ?: return null
            val mainType = type[0].toLowerCase()

            if (isExternalStorageDocument(uri)) {
                // Only the primary volume is mapped, to the external storage directory plus the
                // relative part; any other volume returns null.
                if ("primary".equals(mainType, ignoreCase = true)) {
                    FabricManager.sendEvent(
                            "Path from uri",
                            mapOf("type" to "external storage")
                    )
                    return "${Environment.getExternalStorageDirectory()}/${type[1]}"
                }
                return null
            }

            if (isMediaDocument(uri)) {
                // Only audio media is looked up, by its id in the external audio table, so
                // "audio:42" queries _id=42. Other media types return null.
                if ("audio".equals(mainType, ignoreCase = true)) {
                    val contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    val selection = "_id=?"
                    val selectionArgs = arrayOf(type[1])
                    FabricManager.sendEvent(
                            "Path from uri",
                            mapOf("type" to "media audio document")
                    )
                    return getDataColumn(context, contentUri, selection, selectionArgs)
                }
                return null
            }
        } else if (isDownloadsDocument(uri)) {
            // The downloads id must parse as a long and is appended to the public downloads uri; a
            // non-numeric id returns null.
            val id = DocumentsContract.getDocumentId(uri)
            val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"),
                    id.toLongOrNull() ?: return null
            )
            FabricManager.sendEvent(
                    "Path from uri",
                    mapOf("type" to "downloads")
            )
            return getDataColumn(context, contentUri, null, null)
        }

        return null
    }

    @SuppressLint("Recycle")
    private fun getDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        val columnName = "_data"
        val projection = arrayOf(columnName)

        // A null cursor gives null, and use closes the cursor on every path.
        return context.contentResolver.query(uri, projection, selection, selectionArgs, null)?.use {
            // An empty cursor, a row that no longer exists, gives null.
            if (!it.moveToFirst()) return@use null
            // This throws if the provider has no _data column.
            val columnIndex = it.getColumnIndexOrThrow(columnName)
            it.getString(columnIndex)
        }
    }

    /**
     * Providers are recognised only by an exact match on the uri authority.
     */
    private fun isExternalStorageDocument(uri: Uri) =
            "com.android.externalstorage.documents" == uri.authority

    private fun isDownloadsDocument(uri: Uri) =
            "com.android.providers.downloads.documents" == uri.authority

    private fun isMediaDocument(uri: Uri) =
            "com.android.providers.media.documents" == uri.authority

}
