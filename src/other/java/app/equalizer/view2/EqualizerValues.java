/*
 * Holds one float level per equalizer band and eases between level lists over time. The
 * constructor fills the list with bandCount zeros and builds an AnimatedValue whose step callback,
 * onDataScrolled, receives a start list, a target list and a fraction. onDataScrolled blends the
 * two lists band by band and passes the result to setValues. setValues stores the list and reports
 * it through onValuesChanged, so every animation step and every direct update reaches the same
 * listener.
 */
package app.equalizer.view2;

import app.common.AnimatedValue;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class EqualizerValues {
    public final int bandCount;
    public final Function1<List<Float>, Unit> onValuesChanged;
    public final AnimatedValue<List<Float>> animator;
    public List<Float> values;

    public EqualizerValues(int bandCount, Function1<? super List<Float>, Unit> onValuesChanged) {
        this.bandCount = bandCount;
        this.onValuesChanged = (Function1<List<Float>, Unit>) (Function1) onValuesChanged;
        this.animator = new AnimatedValue<>((from, to, percentage) -> {
            onDataScrolled(from, to, percentage);
            return Unit.INSTANCE;
        }, 200L, new android.support.v4.view.animation.FastOutSlowInInterpolator());
        // Every band starts at level 0
        Iterable bands = RangesKt.until(0, this.bandCount);
        Collection<Float> zeros = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(bands, 10));
        Iterator iterator = bands.iterator();
        while (iterator.hasNext()) {
            ((IntIterator) iterator).nextInt();
            zeros.add(0.0F);
        }
        // Kept mutable so a caller can overwrite a single band in place after it has been stored.
        this.values = CollectionsKt.toMutableList(zeros);
    }

    // Interpolates each band between the two lists; without a start list the target is taken as is
    private void onDataScrolled(List<Float> from, List<Float> to, float percentage) {
        List<Float> data = to;
        // When either list is null the blend is skipped, and the target alone is applied if
        // present; if both are null nothing changes.
        if (to != null && from != null) {
            Collection<Float> interpolated = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(from, 10));
            int index = 0;
            for (Float fromValue : from) {
                // The loop walks the start list and indexes into the target, so the target needs
                // at least as many entries. For example, start 0.2, target 0.6 and fraction 0.5
                // give (0.6 - 0.2) * 0.5 + 0.2 = 0.4.
                interpolated.add((to.get(index) - fromValue) * percentage + fromValue);
                index++;
            }
            data = CollectionsKt.toMutableList(interpolated);
        }
        if (data != null) {
            setValues(data);
        }
    }

    /**
     * The given list itself is stored and also handed to the listener, so later edits to it show
     * up in values.
     */
    public final void setValues(List<Float> data) {
        this.values = data;
        this.onValuesChanged.invoke(data);
    }

}
