/*
 * Draws an equalizer curve and lets the user drag band levels on it. The view shows a vertical bar
 * per band, a spline through the band levels, dots whose size follows a toggle animation, and a
 * frequency label under each bar. setSchemeId reads the levels of a scheme from EqualizerManager
 * and hands them to EqualizerValues, whose change callback invalidates the view. Touch events
 * write new levels into the current scheme, and onBandChanged brings level changes for the shown
 * scheme back into the curve. The scheme and band listeners are registered in onAttachedToWindow
 * and removed in onDetachedFromWindow, and the attached flag tells setSchemeId whether it may
 * register.
 */
package app.equalizer.view2;

import app.animation.scheduler.ToggleAnimator;
import app.common.AnimatedValue;
import app.equalizer.scheme.EqualizerManager;
import app.equalizer.scheme.EqualizerScheme;
import app.equalizer.scheme.EqualizerSchemes;
import app.equalizer.view.SplinePath;
import app.resource.cache.ColorRes;
import app.resource.cache.LazyResource;
import app.resource.cache.StringResource;
import app.ui.FontProvider;
import app.ui.PathUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;

import f.c.a.a.d.n.p;

import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import ru.melvovio.folderplayer.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class EqualizerView extends View {

    public static final StringResource hzLabel = new StringResource(R.string.equalizer_screen_page_freq_hz, null, 2);
    public static final StringResource khzLabel = new StringResource(R.string.equalizer_screen_page_freq_khz, null, 2);

    public static final int textColor = ColorRes.fgTranslucentColor;
    public static final int barColor = ColorRes.bgDarkColor;
    public static final int dotColor = ColorRes.fgColor;
    public static final int lineColor = ColorRes.fgColor;

    public final float textSize = p.a(15);
    /**
     * Includes the text size so that the label baseline sits below the bars by the gap plus one
     * line of text.
     */
    public final float labelPadding = p.a(8) + textSize;
    public final float lineWidth = p.a(3);
    public final int barWidth = p.b(8);
    public final int barHalfWidth = barWidth / 2;
    public final int dotRadius = p.b(8);
    public final int paddingLeft = p.b(48);
    public final int paddingTop = p.b(32);
    public final int paddingBottom = p.b(48);

    public final Function1<Integer, Unit> onBandChanged;
    public final Function1<Long, Unit> onSchemeChanged;

    public final ToggleAnimator animator;
    public final Paint barPaint;
    public final Paint linePaint;
    public final Paint textPaint;

    public final int bandCount;
    public final EqualizerValues values;

    public boolean attached;

    /**
     * Band held by the current drag, or null when no drag is in progress.
     */
    public Integer touchedIndex;
    /**
     * Gap between the finger's level and the band's level at press time, so the band keeps that
     * gap while dragging instead of jumping to the finger.
     */
    public float touchOffset;

    /**
     * Starts at -1, so the constructor's setSchemeId call goes through unless the current scheme
     * id is also -1.
     */
    public long schemeId = -1L;
    /**
     * Stays false during construction, so the first scheme is applied without animation.
     */
    public boolean animateChanges;

    public EqualizerView(Context context) {
        super(context);
        ToggleAnimator toggleAnimator = new ToggleAnimator(false, 1);
        toggleAnimator.checkDuration = 200L;
        toggleAnimator.uncheckDuration = 200L;
        toggleAnimator.checkInterpolator = new LinearOutSlowInInterpolator();
        toggleAnimator.uncheckInterpolator = new FastOutLinearInInterpolator();
        // Redraws on every toggle step so the dot size follows the animation.
        toggleAnimator.onValueChanged = value -> {
            invalidate();
            return Unit.INSTANCE;
        };
        animator = toggleAnimator;
        bandCount = EqualizerManager.bands.count;
        values = new EqualizerValues(bandCount, data -> {
            invalidate();
            return Unit.INSTANCE;
        });
        // Ignored while a scheme switch is still animating, so that animation is not cut short.
        // Otherwise it stores the animator's current list, sets the changed band and notifies
        // again, so the redraw uses the new level.
        onBandChanged = band -> {
            float level = EqualizerManager.INSTANCE.getBandLevel(schemeId, band);
            AnimatedValue<List<Float>> valuesAnimator = values.animator;
            if (!valuesAnimator.animating && band >= 0 && band < values.bandCount) {
                List<Float> current = valuesAnimator.getValue();
                if (current != null) {
                    values.setValues(current);
                    values.values.set(band, level);
                    values.onValuesChanged.invoke(values.values);
                }
            }
            return Unit.INSTANCE;
        };
        onSchemeChanged = id -> {
            setSchemeId(id);
            return Unit.INSTANCE;
        };
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        linePaint = paint;
        Paint labelPaint = FontProvider.createTextPaint();
        labelPaint.setColor(textColor);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(textSize);
        textPaint = labelPaint;
        setBackgroundColor(ColorRes.bgColor);
        // The first scheme is applied without animation
        setSchemeId(EqualizerManager.schemes.currentSchemeId);
        animateChanges = true;
    }

    private List<Float> getData() {
        return values.values;
    }

    /**
     * Moves the band listener from the old id to the new one. The listener is only added while
     * attached, because onAttachedToWindow adds it for whatever schemeId is set at that time.
     */
    private void setSchemeId(long id) {
        long old = schemeId;
        if (old != id) {
            schemeId = id;
            EqualizerManager.INSTANCE.removeBandListener(old, onBandChanged);
            if (attached) {
                EqualizerManager.INSTANCE.addBandListener(id, onBandChanged);
            }
            boolean checked = EqualizerManager.INSTANCE.isSchemeEnabled(id);
            animator.setChecked(checked, !animateChanges);
            Iterable bands = RangesKt.until(0, bandCount);
            Collection<Float> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(bands, 10));
            Iterator iterator = bands.iterator();
            while (iterator.hasNext()) {
                int band = ((IntIterator) iterator).nextInt();
                collection.add(EqualizerManager.INSTANCE.getBandLevel(id, band));
            }
            // Built from EqualizerManager, one level per band of this view, before it is handed to
            // the values animator.
            List<Float> levels = CollectionsKt.toMutableList(collection);
            p.a(levels, values.bandCount, 0.0F);
            values.animator.setValue(levels, animateChanges);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int left = paddingLeft;
        int right = getWidth() - paddingLeft;
        int top = paddingTop;
        int bottom = getHeight() - paddingBottom;
        // Leaves only the background for fewer than two bands, because the spacing below divides
        // by bandCount - 1.
        if (bandCount < 2) {
            return;
        }
        // Bands are spread evenly from left to right inclusive. For example, left 100, right 900
        // and 5 bands give step 200 and x positions 100, 300, 500, 700 and 900.
        float step = ((float) (right - left)) / (bandCount - 1);
        Iterable bands = RangesKt.until(0, bandCount);
        ArrayList<Float> bandXs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(bands, 10));
        Iterator iterator = bands.iterator();
        while (iterator.hasNext()) {
            bandXs.add(((IntIterator) iterator).nextInt() * step + left);
        }
        barPaint.setColor(barColor);
        for (Float bandX : bandXs) {
            int x = (int) bandX.floatValue();
            Rect bar = new Rect(x - barHalfWidth, top, x + barHalfWidth, bottom);
            canvas.drawPath(PathUtils.createRoundRectPath(bar.left, bar.top, bar.width(), bar.height()), barPaint);
        }
        Iterable pointBands = RangesKt.until(0, bandCount);
        ArrayList<PointF> points = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pointBands, 10));
        Iterator pointIterator = pointBands.iterator();
        while (pointIterator.hasNext()) {
            int band = ((IntIterator) pointIterator).nextInt();
            float x = band * step + left;
            // A band without a stored level is drawn at 0, the vertical middle.
            Float level = CollectionsKt.getOrNull(getData(), band);
            float value = 0.0F;
            if (level != null) {
                value = level;
            }
            // Level 1 is drawn at the top, -1 at the bottom
            points.add(new PointF(x, (bottom - top) * (1 - (value + 1.0F) / 2) + top));
        }
        canvas.drawPath(new SplinePath(points, 0, 0.0F, 6), linePaint);
        // Dots scale with the toggle value and are not drawn once it reaches 0.
        float dotSize = animator.value * dotRadius;
        barPaint.setColor(dotColor);
        if (!(dotSize <= 0)) {
            for (PointF point : points) {
                canvas.drawCircle(point.x, point.y, dotSize, barPaint);
            }
        }
        float labelY = bottom + labelPadding;
        int index = 0;
        for (Float bandX : bandXs) {
            int frequency = EqualizerManager.bands.getFrequency(index);
            boolean khz = frequency >= 1000;
            LazyResource labelRes = khz ? khzLabel : hzLabel;
            Context context = getContext();
            String label = (String) labelRes.get(context);
            String text;
            if (khz) {
                // Whole kilohertz are printed as integers, others rounded to one decimal. For
                // example, 1500 gives round(15.0) / 10 = 1.5, shown as "1.5", while 2000 gives
                // "2".
                if (frequency % 1000 != 0) {
                    text = String.valueOf(Math.round(frequency / 100.0F) / 10.0F);
                } else {
                    text = String.valueOf(frequency / 1000);
                }
            } else {
                text = String.valueOf(frequency);
            }
            canvas.drawText(text + " " + label, bandX, labelY, textPaint);
            index++;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        int top = this.paddingTop;
        int bottom = getHeight() - this.paddingBottom;
        // Touch height as a level: 1 at the top edge, -1 at the bottom edge
        Float touchedPosition = top == bottom ? null : 1.0f - (y - top) / (bottom - top) * 2.0f;
        if (touchedPosition == null) {
            return false;
        }
        float position = touchedPosition;
        switch (event.getAction()) {
            // Action 0 is MotionEvent.ACTION_DOWN and 2 is ACTION_MOVE. Any other action, such as
            // up or cancel, ends the drag.
            case 0:
                float x = event.getX();
                int left = this.paddingLeft;
                int right = getWidth() - this.paddingLeft;
                Integer band;
                if (bandCount >= 2) {
                    int lastBand = bandCount - 1;
                    float step = ((float) (right - left)) / lastBand;
                    if (!(step <= 0)) {
                        // Picks the nearest band and clamps it to the valid range. For example, x
                        // 250 with left 100 and step 200 gives round(0.75) = 1.
                        int round = Math.round((x - left) / step);
                        if (round < 0) {
                            band = 0;
                        } else {
                            band = round >= bandCount ? lastBand : round;
                        }
                    } else {
                        band = null;
                    }
                } else {
                    band = null;
                }
                if (band == null) {
                    return false;
                }
                int bandIndex = band;
                // A press on a disabled scheme returns false, so the view does not receive the
                // rest of that gesture.
                if (!EqualizerManager.INSTANCE.isSchemeEnabled(EqualizerManager.schemes.currentSchemeId)) {
                    return false;
                }
                this.touchedIndex = bandIndex;
                // Measured against the current scheme from EqualizerManager, not against the
                // schemeId field.
                this.touchOffset = position - EqualizerManager.INSTANCE.getBandLevel(EqualizerManager.schemes.currentSchemeId, bandIndex);
                break;
            case 2:
                Integer touched = this.touchedIndex;
                if (touched == null) {
                    return false;
                }
                int changedBand = touched;
                // Clamped to the drawable range from -1 to 1.
                float level = position - this.touchOffset;
                if (level < -1) {
                    level = -1.0F;
                } else if (level > 1.0F) {
                    level = 1.0F;
                }
                EqualizerSchemes schemes = EqualizerManager.schemes;
                long currentSchemeId = schemes.currentSchemeId;
                // Writes into the stored scheme, marks it changed and calls the scheme's own band
                // callback when one is set.
                EqualizerSchemes.Entry entry = schemes.entries.get(currentSchemeId);
                if (entry != null) {
                    EqualizerScheme scheme = entry.scheme;
                    if (scheme != null && changedBand >= 0 && changedBand < scheme.levels.size()) {
                        scheme.levels.set(changedBand, !(level < -1) ? level > 1 ? 1.0F : level : -1.0F);
                        scheme.changed = true;
                        Function1 listener = scheme.onBandChanged;
                        if (listener != null) {
                            listener.invoke(changedBand);
                        }
                    }
                }
                // The band level listener is called only if the current scheme id is unchanged
                // after the scheme's callback has run.
                if (currentSchemeId == schemes.currentSchemeId) {
                    schemes.bandLevelListener.onBandLevelChanged(currentSchemeId, changedBand, level);
                }
                break;
            default:
                this.touchedIndex = null;
                break;
        }
        // Returning true keeps the move and up events of this gesture coming to this view.
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        EqualizerManager.INSTANCE.addSelectedSchemeListener(onSchemeChanged);
        // Registered for the scheme shown at attach time; the detach below removes the listener
        // for the same schemeId.
        EqualizerManager.INSTANCE.addBandListener(schemeId, onBandChanged);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
        EqualizerManager.INSTANCE.removeSelectedSchemeListener(onSchemeChanged);
        EqualizerManager.INSTANCE.removeBandListener(schemeId, onBandChanged);
    }

}
