/*
 * Resolves a string resource on first get; a null id yields an empty string, and the no-id
 * constructor returns its given text directly.
 */
package ru.melvovio.folderplayer.utils.getters

import android.content.Context

class StringGetter(
        resId: Int?,
        data: String? = null
) : ResIdContextGetter<String>(resId, data) {

    constructor(data: String = "") : this(null, data)

    override fun generate(
            context: Context,
            resId: Int?
    ) = if (resId == null) ""
    else context.getString(resId) ?: ""

}
