/*
 * Builds an Android Path through a list of points as a cardinal spline. Each neighbouring pair is
 * joined either by a straight line or by short line pieces sampled from a cubic Hermite curve. The
 * curve's tangents come from the points on either side, which getClamped supplies as 1-based
 * indices clamped to the list ends.
 */
package ru.melvovio.folderplayer.activity.screen_pages.equalizer;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

public final class BezierPath extends Path {
    public static final float DEFAULT_TENSION = 0.5F;

    /**
     * Step 1 and the default tension.
     */
    public BezierPath(List<PointF> basePoints) {
        this(basePoints, 1, DEFAULT_TENSION);
    }

    public BezierPath(List<PointF> basePoints, int step, float tension) {
        // Fewer than two points leave the path empty, with not even a moveTo.
        if (basePoints.size() < 2) {
            return;
        }
        moveTo(basePoints.get(0).x, basePoints.get(0).y);
        // Because getClamped shifts indices down by one, segment i runs from list[i-1] to list[i].
        for (int i = 1; i < basePoints.size(); i++) {
            PointF p0 = getClamped(basePoints, i);
            PointF p1 = getClamped(basePoints, i + 1);
            // The sample count grows with horizontal distance: p0.x=0, p1.x=10 and step=2 give 5
            // pieces at t=0, 0.2 … 1, while a gap that rounds to 1 or less is drawn straight.
            int subSplines = Math.round(Math.abs(p0.x - p1.x) / step);
            if (subSplines <= 1) {
                lineToPoint(p1);
                continue;
            }
            PointF beforeP0 = getClamped(basePoints, i - 1);
            PointF afterP1 = getClamped(basePoints, i + 2);
            // Tangents span the surrounding points, scaled by tension; at either end the clamped
            // neighbour equals p0 or p1, so that tangent uses only one side.
            float tx1 = (p1.x - beforeP0.x) * tension;
            float tx2 = (afterP1.x - p0.x) * tension;
            float ty1 = (p1.y - beforeP0.y) * tension;
            float ty2 = (afterP1.y - p0.y) * tension;
            // Cubic Hermite interpolation between p0 and p1
            for (int j = 0; j <= subSplines; j++) {
                float t = (float) j / subSplines;
                float t2 = t * t;
                float t3 = t2 * t;
                float h00 = 2 * t3 - 3 * t2 + 1;
                float h01 = -2 * t3 + 3 * t2;
                float h10 = t3 - 2 * t2 + t;
                float h11 = t3 - t2;
                PointF p = new PointF(
                        h00 * p0.x + h01 * p1.x + h10 * tx1 + h11 * tx2,
                        h00 * p0.y + h01 * p1.y + h10 * ty1 + h11 * ty2
                );
                lineToPoint(p);
            }
        }
        lineToPoint(basePoints.get(basePoints.size() - 1));
    }

    /**
     * Maps a 1-based index to a list position and clamps both ends: for size 4, indices 0 and 1
     * give 0, 3 gives 2, and 5 gives 3.
     */
    public final PointF getClamped(List<? extends PointF> list, int index) {
        int size = list.size();
        int position;
        if (index == 1 || index == 0) {
            position = 0;
        } else if (index == size + 1) {
            position = size - 1;
        } else {
            position = index - 1;
        }
        return list.get(position);
    }

    public final void lineToPoint(PointF point) {
        lineTo(point.x, point.y);
    }
}
