package app.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import d.b.g.g.ka;

import h.n.c.i;

/**
 * RecyclerView相关
 */
public class LayoutRecyclerView<T> extends ka {

    /**
     * Returns null when no adapter is set or the adapter is not an ItemAdapter, so callers must
     * handle null.
     */
    public final ItemAdapter<T> getBaseListAdapter() {
        f_2 adapter = getAdapter();
        if (!(adapter instanceof ItemAdapter)) {
            adapter = null;
        }
        return (ItemAdapter<T>) adapter;
    }

    public final void setBaseListAdapter(ItemAdapter<T> adapter) {
        setAdapter(adapter);
    }

    /**
     * Returns 0 when the layout manager is missing or not a LinearLayoutManager, which is
     * indistinguishable from a real first position of 0.
     */
    public final int getFistVisibleItemPosition() {
        n layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            layoutManager = null;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        return linearLayoutManager != null ? linearLayoutManager.P() : 0;
    }

    /**
     * Does nothing unless the layout manager is a LinearLayoutManager.
     */
    public final void setFistVisibleItemPosition(int i) {
        n layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            layoutManager = null;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        if (linearLayoutManager != null) {
            linearLayoutManager.k(i);
        }
    }

    /**
     * 列表类型
     */
    public enum LayoutType {
        HORIZONTAL(LayoutFactory.horizontal),
        VERTICAL(LayoutFactory.vertical),
        HORIZONTAL_REVERSE(LayoutFactory.horizontalReverse),
        VERTICAL_REVERSE(LayoutFactory.verticalReverse);

        public final h.n.b.b<Context, n> layoutFactory;

        /**
         * The factory type is widened here so every constant can be invoked with a Context and
         * yields an n.
         */
        LayoutType(h.n.b.b<? super Context, ? extends n> factory) {
            this.layoutFactory = (h.n.b.b<Context, n>) factory;
        }
    }

    /**
     * The layout manager comes from the chosen layout type once, at construction; both arguments
     * must be non-null.
     */
    public LayoutRecyclerView(Context context, LayoutType layoutType) {
        super(context);
        if (context == null) {
            i.a("context");
            throw null;
        } else if (layoutType == null) {
            i.a("layoutType");
            throw null;
        } else {
            this.setLayoutManager(layoutType.layoutFactory.a(context));
        }
    }
}
