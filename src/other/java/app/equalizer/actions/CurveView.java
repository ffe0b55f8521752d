/*
 * Draws a small spline preview of one equalizer scheme's band levels and redraws it when those
 * levels change. The scheme id set through setId decides which levels draw reads and which band
 * listener the view holds. The listener is registered only while the view is attached to a window,
 * and setId moves it to the new id. Each band notification only invalidates, so draw re-reads
 * every level from EqualizerManager. The stroke color switches between the two static colors
 * according to active.
 */
package app.equalizer.actions;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import app.equalizer.scheme.EqualizerManager;
import app.equalizer.view.SplinePath;
import app.resource.cache.ColorRes;

import f.c.a.a.d.n.p;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;
import kotlin.collections.CollectionsKt;

public final class CurveView extends View {
  public static final int activeColor;
  public static final int normalColor;

  static {
    normalColor = ColorRes.fgColor;
    activeColor = ColorRes.primaryColor;
  }

  public boolean active;

  public boolean attached;

  /**
   * One shared Invalidator instance, so the object passed to removeBandListener is the same one
   * that was added.
   */
  public final Function1<Integer, Unit> storeListener;

  public final float strokeWidth;

  public final int preferredSize;

  public final int horizontalPadding;

  public final int verticalPadding;

  public long schemeId;

  public final Paint paint;

  public CurveView(Context context) {
    super(context);

    strokeWidth = p.a(2);
    preferredSize = p.b(32);
    horizontalPadding = p.b(2);
    verticalPadding = p.b(4);
    // Starting at -1 means the setId call at the end of the constructor assigns the id and
    // invalidates whenever the selected id is not -1.
    schemeId = -1;
    storeListener = new Invalidator();
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeJoin(Paint.Join.ROUND);
    this.paint = paint;
    setId(EqualizerManager.store.selectedSchemeId);
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    int bandsCount = EqualizerManager.backend.bandsCount;
    // At least two points are needed; with one band the step divisor bandsCount - 1 would be zero.
    if (bandsCount < 2) {
      return;
    }
    int baseX = horizontalPadding;
    int baseY = verticalPadding;
    int availWidth = getWidth() - horizontalPadding * 2;
    int availHeight = getHeight() - verticalPadding * 2;
    // Bands are spread evenly across the padded width, with the first band on the left edge and
    // the last on the right. For example, 5 bands over an available width of 80 give a step of 20
    // and x offsets 0, 20, 40, 60, 80.
    float bandStepX = ((float) availWidth) / (bandsCount - 1);
    Iterable iterable = RangesKt.until(0, bandsCount);
    Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
    Iterator iterator = iterable.iterator();
    while (iterator.hasNext()) {
      int bandIndex = ((IntIterator) iterator).nextInt();
      // Shifts and halves the level, so -1 maps to 0, 0 maps to 0.5 and 1 maps to 1.
      float bandValue =
          (EqualizerManager.instance.getBandLevel(schemeId, bandIndex) + 1F) / 2;
      // Inverted because canvas y grows downward: a value of 1 lands on the top padding line and 0
      // on the bottom one. For example, 0.75 with an available height of 40 gives y =
      // verticalPadding + 10.
      float bandValueInverted = 1 - bandValue;
      float bandY = baseY + bandValueInverted * availHeight;
      float bandX = baseX + bandStepX * bandIndex;
      ((Collection) destination)
          .add(new PointF(bandX, bandY));
    }
    final Path path = new SplinePath(
        (List) destination, 0, 0F, 6);

    paint.setColor((active ? activeColor : normalColor));
    canvas.drawPath(path, paint);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    attached = true;
    // Registers for whatever schemeId is current at attach time; setId reads attached to decide
    // whether to register again after the id changes.
    EqualizerManager.instance.addBandListener(schemeId, storeListener);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    attached = false;
    EqualizerManager.instance.removeBandListener(schemeId, storeListener);
  }

  @Override
  public void onMeasure(int behavior, int tempSize) {
    int width = measureWidth(preferredSize, behavior);
    int height = measureHeight(preferredSize, tempSize);
    setMeasuredDimension(width, height);
  }

  class Invalidator extends Lambda implements Function1<Integer, Unit> {
    /**
     * The changed band index is ignored; any change redraws the whole curve.
     */
    public Unit invoke(Integer band) {
      invalidate();
      return Unit.INSTANCE;
    }

    public Invalidator() {
      super(1);
    }
  }

  public boolean getActive() {
    return this.active;
  }

  public long getSchemeId() {
    return this.schemeId;
  }

  public void setActive(boolean value) {
    // Redraws only on an actual change, which swaps the stroke color.
    if (this.active != value) {
      this.active = value;
      invalidate();
    }
  }

  public void setId(long id) {
    long oldId = schemeId;
    if (oldId != id) {
      long newId = id;
      schemeId = newId;
      // The old id's listener is removed even while detached; registration for the new id waits
      // for onAttachedToWindow if the view is not attached yet.
      EqualizerManager.instance.removeBandListener(oldId, this.storeListener);
      if (attached) {
        EqualizerManager.instance.addBandListener(newId, this.storeListener);
      }
      invalidate();
    }
  }

  private static int measureHeight(int tempSize, int measureSpec) {
    int defaultSize = tempSize;
    int mode = View.MeasureSpec.getMode(measureSpec);
    int size = View.MeasureSpec.getSize(measureSpec);
    return measureDimension(
        defaultSize,
        mode,
        size
    );
  }

  private static int measureWidth(int tempSize, int measureSpec) {
    int defaultSize = tempSize;
    int mode = View.MeasureSpec.getMode(measureSpec);
    int size = View.MeasureSpec.getSize(measureSpec);
    return measureDimension(
        defaultSize,
        mode,
        size
    );
  }

  /**
   * AT_MOST gives the smaller of the preferred and offered sizes, EXACTLY gives the offered size,
   * and any other mode gives the preferred size. For example, preferred 40 with AT_MOST 30 yields
   * 30.
   */
  private static int measureDimension(
      int tempSize, int mode, int size) {
    return mode != MeasureSpec.AT_MOST ?
        mode != MeasureSpec.EXACTLY ?
            tempSize : size : Math.min(tempSize, size);
  }
}
