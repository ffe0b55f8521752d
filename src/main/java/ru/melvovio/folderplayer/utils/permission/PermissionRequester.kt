/*
 * Runs runtime permission requests and routes the answer back to the caller's callbacks. If the
 * permission is already granted, onGranted runs at once. Otherwise the callbacks are stored in
 * callbacksCache under a generated key, and that key is also used as the request code. The
 * activity must forward its result to onRequestResult, which removes the callbacks by that code
 * and calls one of them. Each outcome is also sent as an analytics event.
 */
package ru.melvovio.folderplayer.utils.permission

import android.app.Activity
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import ru.melvovio.folderplayer.utils.autokey_map_cache.IdAutokeyMapCache
import ru.melvovio.folderplayer.utils.managers.FabricManager

object PermissionRequester {

    private data class Callbacks(
            val permission: PermissionType,
            val onGranted: () -> Unit,
            val onDenied: () -> Unit
    )

    private val callbacksCache = IdAutokeyMapCache<Callbacks>()

    private const val GRANTED = PackageManager.PERMISSION_GRANTED

    fun requestPermission(
            activity: Activity,
            permission: PermissionType,
            onGranted: () -> Unit,
            onDenied: () -> Unit = {}
    ) {
        requestPermission(
                activity,
                permission,
                Callbacks(
                        permission,
                        onGranted,
                        onDenied
                ),
                true
        )
    }

    fun onRequestResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An unknown or already handled code returns without doing anything.
        val callbacks = callbacksCache.remove(requestCode) ?: return
        // Only the first result is read because each request asks for one permission; an empty
        // array drops the callbacks without calling either one.
        val result = grantResults.getOrNull(0) ?: return
        if (result == GRANTED) {
            callbacks.onGranted()
            sendAnalytics(callbacks.permission, true, by = "user")
        } else {
            callbacks.onDenied()
            sendAnalytics(callbacks.permission, false, by = "user")
        }
    }

//region Intern

    private fun requestPermission(
            activity: Activity, permission: PermissionType, callbacks: Callbacks, showExplanation: Boolean
    ) {
        if (ContextCompat.checkSelfPermission(activity, permission.androidValue) == GRANTED) {
            callbacks.onGranted()
            sendAnalytics(permission, true, by = "default")
            return
        }

        val key = callbacksCache.put(callbacks)
        // When no request code can be made, the request is treated as denied and the user is never
        // asked.
        if (key == null) {
            sendAnalytics(permission, false, by = "error while generating id")
            callbacks.onDenied()
            return
        }

        ActivityCompat.requestPermissions(activity, arrayOf(permission.androidValue), key)
    }

    private fun showExplanationAndRetry(activity: Activity, permission: PermissionType, callbacks: Callbacks) {
        requestPermission(activity, permission, callbacks, false)
    }

    /**
     * The by field separates a user's answer from a permission that was already granted and from a
     * key failure.
     */
    private fun sendAnalytics(permission: PermissionType, granted: Boolean, by: String) {
        FabricManager.sendEvent("Permission request result", mapOf(
                "permission" to permission.androidValue,
                "granted" to granted.toString(),
                "by" to by
        ))
    }

//endregion

}
