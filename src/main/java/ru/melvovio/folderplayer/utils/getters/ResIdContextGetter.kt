/*
 * Stores a resource id and passes it to a two-argument generate, so subclasses only turn an id,
 * possibly null, into a value.
 */
package ru.melvovio.folderplayer.utils.getters

import android.content.Context

abstract class ResIdContextGetter<out T>(
        private val resId: Int?,
        data: T? = null
) : ContextGetter<T>(data) {

    constructor(data: T) : this(null, data)

    override fun generate(context: Context) = generate(context, resId)

    protected abstract fun generate(
            context: Context,
            resId: Int?
    ): T

}
