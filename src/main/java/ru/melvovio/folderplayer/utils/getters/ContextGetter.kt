/*
 * Caches a value built from a Context: get returns what the constructor or set stored, else calls
 * generate once and keeps the result.
 */
package ru.melvovio.folderplayer.utils.getters

import android.content.Context

abstract class ContextGetter<out T>(data: T? = null) {

    private var cached: T? = data

    protected fun set(
            data: @UnsafeVariance T
    ) {
        cached = data
    }

    fun get(context: Context): T {
        var cached = this.cached
        if (cached == null) {
            cached = generate(context)
            this.cached = cached
        }
        return cached!!
    }

    protected abstract fun generate(context: Context): T

}
