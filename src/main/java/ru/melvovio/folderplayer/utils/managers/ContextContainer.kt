/*
 * Stores a Context for the whole process; reading context before onContextChanged throws
 * UninitializedPropertyAccessException.
 */
package ru.melvovio.folderplayer.utils.managers

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object ContextContainer {

    lateinit var context: Context
        private set

    fun onContextChanged(context: Context) {
        this.context = context
    }

}
