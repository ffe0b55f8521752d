/*
 * Full-size overlay that fades a black tint in or out through a TwoStateAnimator whenever active
 * changes, redrawing on each animator step. While active it consumes every touch and calls the
 * click listener on a release inside its bounds; while inactive, touches get default View
 * handling.
 */
package ru.melvovio.folderplayer.activity.view.bottom_animator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import ru.melvovio.folderplayer.utils.ui.UiUtils
import ru.melvovio.folderplayer.utils.ui.animations.TwoStateAnimator

class BottomAnimatorShadowView(
        context: Context,
        private val onClickListener: () -> Unit
): View(context) {

    private val COLOR = UiUtils.setColorAlpha(Color.BLACK, 0.75f)

    private val activeAnimator = TwoStateAnimator().apply {
        time = 200L
        iterator = { invalidate() }
    }

    var active: Boolean = false
        set(value) {
            // Only a real change sets a new animator target, so repeated sets with the same value
            // do not restart the fade.
            if (field != value) {
                field = value
                activeAnimator.addNewTarget(field, false)
            }
        }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (active) {
            onTouchWhenActive(event)
            true
        } else super.onTouchEvent(event)
    }

    private fun onTouchWhenActive(event: MotionEvent) {
        if (event.action != MotionEvent.ACTION_UP)
            return
        // A finger lifted outside the view does not count as a click.
        if (event.x >= 0f && event.x < width && event.y >= 0f && event.y < height)
            onClickListener()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // The animator's current value is passed as the tint's alpha, so the shade follows the
        // fade.
        canvas.drawColor(UiUtils.setColorAlpha(COLOR, activeAnimator.currentValue))
    }

}
