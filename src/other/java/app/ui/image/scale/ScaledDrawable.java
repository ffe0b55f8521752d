/*
 * Draws a wrapped drawable inside the padded bounds of this drawable, sized and placed by a scale
 * type and a gravity. draw moves the canvas to the bounds' top-left corner and clips it to the
 * area left after padding. It then sets the inner drawable's bounds for the chosen mode and draws
 * it. Padding, scale type, gravity, aspect ratio and scaled size are all read through the
 * ScaleDrawables.Scaled view of this object.
 */
package app.ui.image.scale;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

public abstract class ScaledDrawable extends Drawable {


    @Override
    public void draw
            (Canvas canvas) {
        // The two saves pair with the two restores at the end: the inner one drops the clip and
        // the outer one undoes the translation, so the canvas is left as it came.
        canvas.save();
        canvas.translate(getBounds().left, getBounds().top);

        // External bounds of this drawable
        int width = getBounds().width();
        int height = getBounds().height();

        // Throws ClassCastException unless the concrete class is a ScaleDrawables.Scaled.
        ScaleDrawables.Scaled s = (ScaleDrawables.Scaled) this;

        // Internal bounds of this drawable, inside the padding
        int innerLeft = s.padding.left;
        int innerTop = s.padding.top;
        int innerRight = width - s.padding.right;
        int innerBottom = height - s.padding.bottom;
        Rect innerRect = new Rect(innerLeft, innerTop, innerRight, innerBottom);

        // Drawing
        canvas.save();
        canvas.clipRect(innerRect);
        switch (s.scaleType) {
            default:
                // Don't draw anything
                break;


            // Stretches the drawable over the whole padded area, ignoring its aspect ratio.
            case MATCH_PARENT:
                s.getDrawable().setBounds(innerRect);
                s.getDrawable().draw(canvas);
                break;


            case WRAP_CONTENT:
                // A zero or negative scaled width or height draws nothing, and the float sizes are
                // truncated to whole pixels.
                if (!(s.getScaledWidth() <= 0) && !(s.getScaledHeight() <= 0)) {
                    // Placed within innerRect through setBounds, so a drawable that keeps its
                    // geometry hears of the change.
                    Rect wrapBounds = new Rect();
                    Gravity.apply(s.gravity, (int) s.getScaledWidth(), (int) s.getScaledHeight(), innerRect, wrapBounds);
                    s.getDrawable().setBounds(wrapBounds);
                    s.getDrawable().draw(canvas);
                }
                break;


            case PROPORTIONAL_IN:
                if (s.aspectRatio != null) {
                    float aspectRatio = s.aspectRatio;
                    int containerWidth = innerRect.width();
                    int containerHeight = innerRect.height();
                    // A null aspect ratio or an empty area draws nothing, which also keeps the
                    // division below off a zero height.
                    if (containerWidth > 0 && containerHeight > 0) {
                        Point calculatedSize;
                        // Fits inside: a ratio wider than the area fills the width, otherwise the
                        // height. For example, ratio 2 in a 100x100 area gives 100x50, which
                        // gravity then places, leaving empty bands.
                        if (aspectRatio > (float) containerWidth / containerHeight) {
                            calculatedSize = new Point(containerWidth, (int) (containerWidth / aspectRatio));
                        } else {
                            calculatedSize = new Point((int) (containerHeight * aspectRatio), containerHeight);
                        }


                        Rect inBounds = new Rect();
                        Gravity.apply(s.gravity, calculatedSize.x, calculatedSize.y, innerRect, inBounds);
                        s.getDrawable().setBounds(inBounds);
                        s.getDrawable().draw(canvas);
                    }
                }
                break;


            case PROPORTIONAL_OUT:
                if (s.aspectRatio != null) {
                    float aspectRatio = s.aspectRatio;
                    int containerWidth = innerRect.width();
                    int containerHeight = innerRect.height();
                    if (containerWidth > 0 && containerHeight > 0) {
                        Point dimensions;
                        // Covers the area: this is the opposite test to PROPORTIONAL_IN, so one
                        // side matches the area and the other overflows, and the clip trims the
                        // overflow.
                        if (aspectRatio < (float) containerWidth / containerHeight) {
                            dimensions = new Point(containerWidth, (int) (containerWidth / aspectRatio));
                        } else {
                            dimensions = new Point((int) (containerHeight * aspectRatio), containerHeight);
                        }

                        Rect rDest = new Rect();
                        // Gravity places the area inside the oversized image rather than the image
                        // inside the area, so the offset below is the negation of that position.
                        Gravity.apply(s.gravity, containerWidth, containerHeight, new Rect(0, 0, dimensions.x, dimensions.y), rDest);
                        // With centre gravity, 200x100 and no padding, rDest.left is 50, so the
                        // image starts at -50 and the middle stays visible; the padding moves it in.
                        int offsetX = innerRect.left - rDest.left;
                        int offsetY = innerRect.top - rDest.top;

                        s.getDrawable().setBounds(new Rect(offsetX, offsetY, offsetX + dimensions.x, offsetY + dimensions.y));
                        s.getDrawable().draw(canvas);
                    }
                }
                break;
        }
        canvas.restore();

        canvas.restore();
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Always translucent, whatever the inner drawable or scale type.
        return PixelFormat.TRANSLUCENT;
    }

}
