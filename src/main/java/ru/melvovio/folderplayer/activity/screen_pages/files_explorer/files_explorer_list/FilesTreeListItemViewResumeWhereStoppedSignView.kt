/*
 * Shows the saved resume position of a files tree item as a time label on a rounded card to the
 * right of a left margin. Setting the item and attaching to the window both read the position from
 * ResumeWhereStoppedManager without animating. The manager's change listener is registered only
 * while the view is attached, and it re-reads the position with animation. The visibility animator
 * calls requestLayout on each step, and onMeasure scales the width by its current value, so the
 * card grows and shrinks sideways.
 */
package ru.melvovio.folderplayer.activity.screen_pages.files_explorer.files_explorer_list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v4.view.animation.FastOutSlowInInterpolator
import android.view.View

import ru.melvovio.folderplayer.utils.Utils
import ru.melvovio.folderplayer.utils.files_tree.item.FilesTreeItem
import ru.melvovio.folderplayer.utils.getters.ColorGetter
import ru.melvovio.folderplayer.utils.managers.audio.ResumeWhereStoppedManager
import ru.melvovio.folderplayer.utils.ui.FontManager
import ru.melvovio.folderplayer.utils.ui.dpToPx
import ru.melvovio.folderplayer.utils.ui.dpToPxInt
import ru.melvovio.folderplayer.utils.ui.UiUtils
import ru.melvovio.folderplayer.utils.ui.animations.TwoStateAnimator

class FilesTreeListItemViewResumeWhereStoppedSignView(context: Context) : View(context) {

    private val TEXT_COLOR = ColorGetter.FG_TRANSPARENT_50
    private val TEXT_ACTIVE_COLOR = ColorGetter.PRIMARY

    private val BG_COLOR = ColorGetter.BG_DARK
    private val BG_ACTIVE_COLOR = ColorGetter.SELECT_DARK

    private val PADDING_H = 8.dpToPxInt()
    private val PADDING_V = 8.dpToPxInt()
    private val MARGIN_LEFT = 8.dpToPxInt()

    private val TEXT_SIZE = 15.dpToPx()

    private val BG_CORNER_RADIUS = 4.dpToPxInt()

    var item: FilesTreeItem? = null
        set(value) {
            field = value
            resumeWhereStoppedStateChanged(false)
        }

    var itemIsPlaying: Boolean = false
        set(value) {
            field = value
            updateColors()
        }

    private val visibilityAnimator = TwoStateAnimator(false).apply {
        iterator = { requestLayout() }
        interpolator = FastOutSlowInInterpolator()
        time = 200L
    }

    /**
     * Held in a field so that attach and detach pass the same lambda reference to add and remove.
     */
    private val onResumeWhereStoppedStateChanged = {
        resumeWhereStoppedStateChanged(true)
    }

    private var text = ""

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val textPaint = FontManager.paint.apply {
        textAlign = Paint.Align.CENTER
        textSize = TEXT_SIZE
    }

    /**
     * Font ascent is negative above the baseline, so negating it gives the text height above the
     * baseline, used for both measured height and baseline placement.
     */
    private val textHeight = -textPaint.fontMetrics.ascent

    /**
     * With no saved position, text keeps its last value, so the old time stays readable while the
     * width animates down; the animator target is simply whether a position exists.
     */
    private fun resumeWhereStoppedStateChanged(animate: Boolean) {
        item?.let { item ->
            val startPosition = ResumeWhereStoppedManager.getFilesTreeItemStartSecondsPosition(item)
            startPosition?.let {
                text = Utils.timeToStr(startPosition)
            }
            visibilityAnimator.addNewTarget(startPosition != null, !animate)
        }
    }

    private fun updateColors() {
        bgPaint.color = if (itemIsPlaying) BG_ACTIVE_COLOR else BG_COLOR
        textPaint.color = if (itemIsPlaying) TEXT_ACTIVE_COLOR else TEXT_COLOR
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        val path = UiUtils.calcCardPath(
                MARGIN_LEFT,
                0,
                width - MARGIN_LEFT,
                height,
                BG_CORNER_RADIUS
        )
        canvas.drawPath(path, bgPaint)

        // The text is centred in the area right of the margin, with its baseline at the top
        // padding plus 85% of the ascent height.
        canvas.drawText(text, MARGIN_LEFT + (width - MARGIN_LEFT) / 2f, PADDING_V + textHeight * 0.85f, textPaint)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ResumeWhereStoppedManager.addResumeWhereStoppedStateChangedListener(onResumeWhereStoppedStateChanged)
        resumeWhereStoppedStateChanged(false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ResumeWhereStoppedManager.removeResumeWhereStoppedStateChangedListener(onResumeWhereStoppedStateChanged)
    }

    /**
     * Example at density 2: paddings and margin are 16 px, so a 40 px wide label gives baseWidth
     * 16*2 + 40 + 16 = 88, and at animator value 0.5 the measured width is 44 px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = (PADDING_V * 2 + textHeight).toInt()
        val baseWidth = PADDING_H * 2 + textPaint.measureText(text) + MARGIN_LEFT
        // Width follows the visibility animation so the sign slides in and out
        val width = (baseWidth * visibilityAnimator.currentValue).toInt()
        setMeasuredDimension(width, height)
    }

}
