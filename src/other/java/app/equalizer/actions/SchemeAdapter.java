/*
 * Supplies the scheme list rows. Each item is a scheme id read live from
 * EqualizerManager.getSchemeIds, and each row is a SchemeItemView bound by passing it that id.
 * Count and items are read on every call, so the owner must tell the adapter about insertions and
 * removals; SchemeAddedHandler and SchemeRemovedHandler do this through findPosition.
 */
package app.equalizer.actions;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.equalizer.scheme.EqualizerManager;
import app.recycler.ItemAdapter;

import f.c.a.a.d.n.p;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SchemeAdapter extends ItemAdapter {
    public final Context context;
    @Override
    public void bindView(View view, Object schemeId, int position) {
        long id = ((Number) schemeId).longValue();
        // A view of any other type is left unbound.
        SchemeItemView itemView = (SchemeItemView) ((view instanceof SchemeItemView) ? view : null);
        if (itemView != null) {
            itemView.setId(id);
        }
    }

    @Override
    public View getView(int position) {
        // Position is not used; every row is a fresh SchemeItemView spanning the list width, with
        // a small bottom margin.
        LinearLayout view = new SchemeItemView(this.context);
        ViewGroup.MarginLayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = p.b(1);
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public Object getItem(int position) {
        Long schemeId = CollectionsKt.getOrNull(EqualizerManager.instance.getSchemeIds(), position);
        // An out-of-range position yields 0 instead of throwing.
        return schemeId != null ? schemeId.longValue() : 0L;
    }

    public SchemeAdapter(Context p1) {
        this.context = p1;
    }

    @Override
    public int getItemCount() {
        return EqualizerManager.instance.getSchemeIds().size();
    }

    /**
     * Linear search that returns the index of the first entry equal to schemeId, or null when
     * there is none; for ids [7, 3, 9] and id 9 it returns 2. The negative check throws if the
     * index ever overflows int.
     */
    public final Integer findPosition(List<Long> schemeIds, long schemeId) {
        Iterator<Long> iterator = schemeIds.iterator();
        int pos = 0;
        while (iterator.hasNext()) {
            Object element = iterator.next();
            int index = pos + 1;
            if (pos < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (Boolean.valueOf(((Number) element).longValue() == schemeId)) {
                return pos;
            }
            pos = index;
        }
        return null;
    }
}
