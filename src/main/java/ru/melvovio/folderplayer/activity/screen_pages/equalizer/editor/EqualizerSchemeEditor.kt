/*
 * Draws an equalizer scheme as vertical band bars, a curve through each band's value, handle
 * circles and frequency labels, and lets the user drag a band's value by touch. Band values come
 * from EqualizerManager for the tracked schemeId and are held in an
 * EqualizerSchemeEditorValuesContainer, which animates changes and invalidates the view. While
 * attached, the view listens for scheme selection and for band changes of its scheme; selecting a
 * scheme moves the band listener, retargets the editable animator and loads the new values. Touch
 * edits are written to EqualizerManager, and the curve follows only through the band-changed
 * listener.
 */
package ru.melvovio.folderplayer.activity.screen_pages.equalizer.editor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.support.v4.view.animation.FastOutLinearInInterpolator
import android.support.v4.view.animation.LinearOutSlowInInterpolator
import android.view.MotionEvent
import android.view.View
import ru.melvovio.folderplayer.R
import ru.melvovio.folderplayer.activity.screen_pages.equalizer.BezierPath
import ru.melvovio.folderplayer.utils.getters.ColorGetter
import ru.melvovio.folderplayer.utils.getters.StringGetter
import ru.melvovio.folderplayer.utils.managers.audio.equalizer.EqualizerManager
import ru.melvovio.folderplayer.utils.ui.FontManager
import ru.melvovio.folderplayer.utils.ui.UiUtils
import ru.melvovio.folderplayer.utils.ui.animations.TwoStateAnimator
import ru.melvovio.folderplayer.utils.ui.dpToPx
import ru.melvovio.folderplayer.utils.ui.dpToPxInt

class EqualizerSchemeEditor(context: Context) : View(context) {


    companion object {
        private val HZ_TITLE = StringGetter(R.string.equalizer_screen_page_freq_hz)
        private val KHZ_TITLE = StringGetter(R.string.equalizer_screen_page_freq_khz)
        private val TITLE_COLOR = ColorGetter.FG_TRANSPARENT_50
        private val BAND_COLOR = ColorGetter.BG_DARK
        private val CIRCLE_COLOR = ColorGetter.FG
        private val LINE_COLOR = ColorGetter.FG
    }

    private val TITLE_TEXT_SIZE = dpToPx(15)
    private val TITLE_OFFSET_Y = TITLE_TEXT_SIZE + dpToPx(8)
    private val LINE_WIDTH = dpToPx(3)
    private val BAND_WIDTH = dpToPxInt(8)
    private val BAND_WIDTH_DIV_2 = BAND_WIDTH / 2
    private val CIRCLE_R = dpToPxInt(8)
    private val PADDING_H = dpToPxInt(48)
    private val PADDING_TOP = dpToPxInt(32)
    private val PADDING_BOTTOM = dpToPxInt(48)

    private var attachedToWindow = false

    /**
     * Its setter reacts only to a real change, passing the old id to onNewSchemeSelected; the
     * assignment in init reaches it with -1 as the old id.
     */
    private var schemeId = -1L

        private set(value) {
            if (field == value) {
                return
            }
            val oldSchemeId = field
            field = value
            onNewSchemeSelected(oldSchemeId, value)
        }

    /**
     * Its current value scales the circle radius, so handles grow in for editable schemes and
     * shrink away otherwise; every animation step redraws the view.
     */
    private val schemeEditableAnimator = TwoStateAnimator(false).apply {
        time = 200
        interpolatorPositive = LinearOutSlowInInterpolator()
        interpolatorNegative = FastOutLinearInInterpolator()
        iterator = {
            invalidate()
        }
    }
    /**
     * Set on ACTION_DOWN and cleared by any action other than down or move, so moves after a lift
     * or cancel are refused.
     */
    private var editingBand: Int? = null
    /**
     * Offset between the finger's value and the band's value at press time, so the curve does not
     * jump to the finger: band at 0.2 pressed at 0.5 gives 0.3, and a move to 0.7 then sets 0.4.
     */
    private var editingValueDelta = 0f

    private val bandsCount: Int = EqualizerManager.bandsCount.toInt()
    private val values = EqualizerSchemeEditorValuesContainer(bandsCount, { invalidate() })
    private val data: List<Float>
        get() = values.getData()

    private val onSchemeValueChangedListener = {band: Int ->
        values.setValue(band, EqualizerManager.getSchemeValue(schemeId, band))
    }

    private val onSchemeSelectedListener = { id: Long -> schemeId = id }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = LINE_COLOR
        style = Paint.Style.STROKE
        strokeWidth = LINE_WIDTH
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    private val titlePaint = FontManager.paint.apply {
        color = TITLE_COLOR
        textAlign = Paint.Align.CENTER
        textSize = TITLE_TEXT_SIZE
    }

    /**
     * Relies on everything declared above being set up, because assigning schemeId here runs
     * onNewSchemeSelected.
     */
    init {
        setBackgroundColor(ColorGetter.BG)
        schemeId = EqualizerManager.currentSchemeId
    }

    /**
     * Declared after the first init block, so it still reads false while that block loads the
     * first scheme; the initial values are therefore set without animation, and the animator gets
     * true as its second argument.
     */
    private var initialized = false
    init { initialized = true }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        val left = PADDING_H
        val right = width - PADDING_H
        val top = PADDING_TOP
        val bottom = height - PADDING_BOTTOM

        if (bandsCount < 2) {
            return
        }

        // With left 100, right 900 and 5 bands, xDelta is 200 and the bands sit at 100, 300, 500,
        // 700 and 900.
        val xDelta = (right - left).toFloat() / (bandsCount - 1)
        val bandsXs: List<Float> = (0 until bandsCount).map { left + it * xDelta }

        drawBands(canvas, top, bottom, bandsXs)

        val linePoints = (0 until bandsCount).map { band ->
            val x = left + band * xDelta
            val valueRaw = data.getOrNull(band) ?: 0f
            // Values run from -1 to 1; they map to 0..1, so 1 lands on top, -1 on bottom and 0
            // halfway, and a missing value is drawn as 0.
            val normalizedValue = (valueRaw + 1) / 2
            val y = top + (bottom - top) * (1 - normalizedValue)
            PointF(x, y)
        }

        drawLine(canvas, linePoints)
        drawCircles(canvas, linePoints)
        drawTitles(canvas, bandsXs, bottom)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // If the drawing area has no height, every event is left unconsumed.
        val rawValue = yToNotFormattedValue(event.y) ?: return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val band = xToBand(event.x) ?: return false
                // Editability is checked for EqualizerManager's current scheme, the same scheme
                // the moves write to.
                val isEditable = EqualizerManager.isSchemeEditable(EqualizerManager.currentSchemeId)
                if (!isEditable) {
                    return false
                }
                editingBand = band
                editingValueDelta = rawValue - EqualizerManager.getSchemeValue(EqualizerManager.currentSchemeId, band)
            }
            MotionEvent.ACTION_MOVE -> {
                val band = editingBand ?: return false
                var newValue = rawValue - editingValueDelta
                // Clamps the dragged value to the -1..1 range the drawing uses.
                if (newValue < -1) newValue = -1f
                if (newValue > 1) newValue = 1f
                EqualizerManager.setSchemeValue(EqualizerManager.currentSchemeId, band, newValue)
            }
            else -> editingBand = null
        }
        return true
    }

    private fun xToBand(x: Float): Int? {
        val left = PADDING_H
        val right = width - PADDING_H

        if (bandsCount < 2) {
            return null
        }

        val lastBand = bandsCount - 1
        val xDelta = (right - left).toFloat() / lastBand
        // Happens when the view is no wider than both side paddings together.
        if (xDelta <= 0f) {
            return null
        }

        // Snaps to the nearest band: a touch at left + 1.6 × xDelta gives band 2, and touches
        // beyond the edges snap to the first or last band.
        val bandsDelta = Math.round((x - left) / xDelta)
        return when {
            bandsDelta < 0 -> 0
            bandsDelta >= bandsCount -> lastBand
            else -> bandsDelta
        }
    }

    // Maps y to a value where the top edge is 1 and the bottom edge is -1, without clamping
    private fun yToNotFormattedValue(y: Float): Float? {
        val top = PADDING_TOP
        val bottom = height - PADDING_BOTTOM
        return when {
            // Avoids dividing by zero when the vertical padding fills the whole height.
            top == bottom -> null
            else -> 1 - (y - top) / (bottom - top) * 2
        }
    }

    private fun drawBands(canvas: Canvas, top: Int, bottom: Int, bandsXs: List<Float>) {
        paint.color = BAND_COLOR
        bandsXs.forEach { xRaw ->
            val x = xRaw.toInt()
            // Bar BAND_WIDTH wide, centred on the band's x after truncating it to an integer.
            val rect = Rect(
                    x - BAND_WIDTH_DIV_2,
                    top,
                    x + BAND_WIDTH_DIV_2,
                    bottom
            )
            val bandPath = UiUtils.calcRoundSidesPath(rect)
            canvas.drawPath(bandPath, paint)
        }
    }

    private fun drawCircles(canvas: Canvas, linePoints: List<PointF>) {
        // A radius of zero or less, as for a non-editable scheme once its animation ends, skips
        // all circles.
        val circleRadius = schemeEditableAnimator.currentValue * CIRCLE_R
        paint.color = CIRCLE_COLOR
        if (circleRadius <= 0) {
            return
        }
        linePoints.forEach {
            canvas.drawCircle(it.x, it.y, circleRadius, paint)
        }
    }
    private fun drawLine(canvas: Canvas, linePoints: List<PointF>) = canvas.drawPath(BezierPath(linePoints), linePaint)

    private fun drawTitles(canvas: Canvas, bandsXs: List<Float>, bottom: Int) {
        val titleY = bottom + TITLE_OFFSET_Y
        bandsXs.forEachIndexed { band, x ->
            val freq = EqualizerManager.getBandFreq(band)
            val freqStr = freqToText(freq)
            canvas.drawText(freqStr, x, titleY, titlePaint)
        }
    }

    private fun freqToText(freq: Int): String {
        // Frequencies of 1000 and up show in kHz: 2000 gives "2", 12500 gives round(125) / 10 =
        // "12.5", and 3150 gives round(31.5) / 10 = "3.2"; lower ones print as whole Hz.
        val isKHz = freq >= 1000
        val commentStr = when {
            isKHz -> KHZ_TITLE
            else -> HZ_TITLE
        }.get(context)
        val valueStr = when {
            isKHz -> {
                when (freq % 1000) {
                    0 -> (freq / 1000).toString()
                    else -> (Math.round(freq / 100f) / 10f).toString()
                }
            }
            else -> freq.toString()
        }
        return "$valueStr $commentStr"
    }

    private fun onNewSchemeSelected(oldId: Long, id: Long) {
        // Detaches from the old scheme even when it is -1 at first load.
        EqualizerManager.removeOnSchemeBandChangedListener(oldId, onSchemeValueChangedListener)
        // When not attached, the listener is registered later by onAttachedToWindow using the
        // then-current schemeId.
        if (attachedToWindow) {
            EqualizerManager.addOnSchemeBandChangedListener(id, onSchemeValueChangedListener)
        }

        val schemeEditable = EqualizerManager.isSchemeEditable(id)
        schemeEditableAnimator.addNewTarget(schemeEditable, !initialized)

        val schemeValues = (0 until bandsCount).map {
            EqualizerManager.getSchemeValue(id, it)
        }
        values.setValues(schemeValues, initialized)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachedToWindow = true
        EqualizerManager.addOnSchemeSelectedListener(onSchemeSelectedListener)
        // Uses the current schemeId, the same id that detaching and the next scheme switch remove
        // the listener from.
        EqualizerManager.addOnSchemeBandChangedListener(schemeId, onSchemeValueChangedListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attachedToWindow = false
        EqualizerManager.removeOnSchemeSelectedListener(onSchemeSelectedListener)
        EqualizerManager.removeOnSchemeBandChangedListener(schemeId, onSchemeValueChangedListener)
    }
}
