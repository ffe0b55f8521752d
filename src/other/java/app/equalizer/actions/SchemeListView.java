/*
 * Vertical recycler list of equalizer schemes, backed by a SchemeAdapter. While attached it
 * forwards scheme additions and removals to the adapter through bound function references. It also
 * listens for selection changes, which scroll the list toward the selected scheme. All three
 * listeners are removed on detach.
 */
package app.equalizer.actions;

import android.content.Context;
import android.os.Handler;

import app.equalizer.scheme.EqualizerManager;
import app.recycler.LayoutRecyclerView;

import f.c.a.a.d.n.p;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KFunction;

public final class SchemeListView extends LayoutRecyclerView<Long> {

    public final SchemeAdapter adapter;

    public final KFunction<Unit> addedListener;

    public final KFunction<Unit> removedListener;

    public final Function1<Long, Unit> positionListener;

    public SchemeListView(Context context) {
        super(context, LayoutType.VERTICAL);

        adapter = new SchemeAdapter(context);
        addedListener = new SchemeAddedHandler(adapter);
        removedListener = new SchemeRemovedHandler(adapter);
        positionListener = new PositionListener();
        setBaseListAdapter(adapter);
    }


    class PositionListener extends Lambda implements Function1<Long, Unit> {
        @Override
        public Unit invoke(Long schemeId) {
            // The position comes from the current id list and a SchemeIdMatcher for the selected
            // id; when it is null nothing scrolls.
            Integer position = p.a(EqualizerManager.instance.getSchemeIds(), new SchemeIdMatcher(schemeId));
            if (position != null) {
                // The scroll is posted through a Handler on the calling thread's looper and runs
                // 100 ms after the change, not immediately.
                new Handler().postDelayed(new PositionRunnable(SchemeListView.this, position), 100L);
            }
            return Unit.INSTANCE;
        }

        PositionListener() {
            super(1);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The added and removed listeners live in static lists on EqualizerManager, so these same
        // instances must be removed in onDetachedFromWindow to drop the view's references.
        EqualizerManager.schemeAddedListeners.add((Function1) addedListener);
        EqualizerManager.schemeRemovedListeners.add((Function1) removedListener);
        EqualizerManager.instance.addSelectedSchemeListener(positionListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EqualizerManager.schemeAddedListeners.remove((Function1) addedListener);
        EqualizerManager.schemeRemovedListeners.remove((Function1) removedListener);
        EqualizerManager.instance.removeSelectedSchemeListener(positionListener);
    }
}
