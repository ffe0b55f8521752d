/*
 * Loads one asset typeface and applies it to new paints and to text views.
 */
package ru.melvovio.folderplayer.utils.ui

import android.graphics.Paint
import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import ru.melvovio.folderplayer.utils.managers.ContextContainer

object FontManager {

    private val FONT_FILENAME = "PTSans.ttf"
    private val typeface = Typeface.createFromAsset(ContextContainer.context.assets, FONT_FILENAME)!!

    /**
     * A new Paint on each read.
     */
    val paint: Paint
        get() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            typeface = FontManager.typeface
        }

    fun fontView(view: View) {
        if (view !is TextView) return
        // Keeps the view's existing style (bold, italic) on the new face; a view with no typeface
        // gets the plain one.
        val newTypeface = view.typeface?.let { Typeface.create(typeface, it.style)!! } ?: typeface
        view.typeface = newTypeface
    }

}
