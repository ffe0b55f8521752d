/*
 * Supplies LinearLayoutManager instances as Kotlin functions from a Context, with one shared
 * instance for each combination of orientation and reversal. LayoutRecyclerView.LayoutType holds
 * these four instances and calls one when a list is created.
 */
package app.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * RecyclerView layout managers
 */
public final class LayoutFactory extends Lambda implements Function1 {
    /**
     * Each instance keeps only its type code; the code picks orientation and reverse flag in invoke.
     */
    public static final LayoutFactory horizontal = new LayoutFactory(0);
    public static final LayoutFactory vertical = new LayoutFactory(1);
    public static final LayoutFactory horizontalReverse = new LayoutFactory(2);
    public static final LayoutFactory verticalReverse = new LayoutFactory(3);
    public final int type;

    /**
     * Lambda is given arity 1 to match Function1; the type code stays fixed for the instance's
     * life.
     */
    public LayoutFactory(int i) {
        super(1);
        this.type = i;
    }

    @Override
    public final Object invoke(Object it) {
        // Codes 0 and 2 are horizontal and 1 and 3 vertical (LinearLayoutManager's orientations 0
        // and 1), and codes 2 and 3 reverse the layout; the Context is only checked for null. Any
        // other code throws a NullPointerException.
        switch (this.type) {
            case 0:
                if ((Context)it != null) {
                    return new LinearLayoutManager(0, false);
                } else {
                    Intrinsics.throwParameterIsNullException("it");
                    throw null;
                }
            case 1:
                if ((Context)it != null) {
                    return new LinearLayoutManager(1, false);
                } else {
                    Intrinsics.throwParameterIsNullException("it");
                    throw null;
                }
            case 2:
                if ((Context)it != null) {
                    return new LinearLayoutManager(0, true);
                } else {
                    Intrinsics.throwParameterIsNullException("it");
                    throw null;
                }
            case 3:
                if ((Context)it != null) {
                    return new LinearLayoutManager(1, true);
                } else {
                    Intrinsics.throwParameterIsNullException("it");
                    throw null;
                }
            default:
                throw null;
        }
    }
}
