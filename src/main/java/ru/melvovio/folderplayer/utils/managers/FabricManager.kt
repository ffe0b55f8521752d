/*
 * Sends analytics events to Answers and non-fatal errors to Crashlytics; sendError wraps its
 * message in a RuntimeException and hands it to sendThrowable.
 */
package ru.melvovio.folderplayer.utils.managers

import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent

object FabricManager {

    fun sendEvent(identifier: String, params: Map<String, String>? = null) {
        val event = CustomEvent(identifier)
        // A null map sends the event with no attributes.
        params?.forEach { event.putCustomAttribute(it.key, it.value) }
        Answers.getInstance().logCustom(event)
    }

    fun sendError(error: String) {
        val exception = RuntimeException(error)
        sendThrowable(exception)
    }

    fun sendThrowable(th: Throwable) {
        Crashlytics.logException(th)
    }

}
