/*
 * Loads a drawable resource on first get; a null id or a null result yields an EmptyDrawable, and
 * a drawable passed in directly is returned without loading.
 */
package ru.melvovio.folderplayer.utils.getters

import android.content.Context
import android.graphics.drawable.Drawable
import ru.melvovio.folderplayer.utils.ui.drawable.EmptyDrawable

class DrawableGetter(resId: Int?, data: Drawable? = null) : ResIdContextGetter<Drawable>(resId, data) {


    constructor(data: Drawable) : this(null, data)


    override fun generate(
            context: Context,
            resId: Int?
    ) = if (resId == null) EmptyDrawable()
    else context.resources.getDrawable(resId) ?: EmptyDrawable()

}
