/*
 * Wraps android.util.Log so every tag gets a common prefix and all output can be switched off
 * through USE_LOGGING. The throwable overloads put a non-blank exception message inline after the
 * text, and pass the throwable itself to Log, which then prints its stack trace, only when that
 * message is null or blank.
 */
package ru.melvovio.folderplayer.utils.managers

import android.util.Log

object Logger {

    /**
     * A tag "Player" is logged as "FolderplayerLogs_Player".
     */
    private const val TAG_PREFIX = "FolderplayerLogs_"

    private const val USE_LOGGING = true

    fun d(tag: String, message: String, throwable: Throwable) {
        if (!USE_LOGGING) {
            return
        }
        // For example, message "load failed" with exception message "timeout" logs "load failed,
        // timeout" and no stack trace.
        val errorMessage = throwable.message ?: ""
        if (!errorMessage.isBlank()) {
            Log.d(TAG_PREFIX + tag, "$message, $errorMessage")
        } else {
            Log.d(TAG_PREFIX + tag, message, throwable)
        }
    }

    fun e(tag: String, message: String, throwable: Throwable) {
        if (!USE_LOGGING) {
            return
        }
        val errorMessage = throwable.message ?: ""
        if (!errorMessage.isBlank()) {
            Log.e(TAG_PREFIX + tag, "$message, $errorMessage")
        } else {
            Log.e(TAG_PREFIX + tag, message, throwable)
        }
    }

    fun w(tag: String, message: String, throwable: Throwable) {
        if (!USE_LOGGING) {
            return
        }
        val errorMessage = throwable.message ?: ""
        if (!errorMessage.isBlank()) {
            Log.w(TAG_PREFIX + tag, "$message, $errorMessage")
        } else {
            Log.w(TAG_PREFIX + tag, message, throwable)
        }
    }

    fun d(tag: String, message: String) {
        if (!USE_LOGGING) {
            return
        }
        Log.d(TAG_PREFIX + tag, message)
    }

    fun e(tag: String, message: String) {
        if (!USE_LOGGING) {
            return
        }
        Log.e(TAG_PREFIX + tag, message)
    }

    fun w(tag: String, message: String) {
        if (!USE_LOGGING) {
            return
        }
        Log.w(TAG_PREFIX + tag, message)
    }

}
