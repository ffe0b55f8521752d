/*
 * RecyclerView whose LinearLayoutManager is chosen at construction from a LayoutType, with typed
 * access to an ItemAdapter and to the first visible position. The enum maps each layout type to
 * one shared LayoutFactory, and the constructor invokes it with the context.
 */
package app.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import android.support.v7.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

/**
 * RecyclerView with a chosen layout
 */
public class LayoutRecyclerView<T> extends RecyclerView {

    /**
     * Returns null when no adapter is set or the adapter is not an ItemAdapter, instead of failing
     * the cast.
     */
    public final ItemAdapter<T> getBaseListAdapter() {
        Adapter adapter = getAdapter();
        if (!(adapter instanceof ItemAdapter)) {
            adapter = null;
        }
        return (ItemAdapter<T>) adapter;
    }

    public final void setBaseListAdapter(ItemAdapter<T> adapter) {
        setAdapter(adapter);
    }

    /**
     * Falls back to 0 when the layout manager is not a LinearLayoutManager.
     */
    public final int getFirstVisibleItemPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            layoutManager = null;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        return linearLayoutManager != null ? linearLayoutManager.findFirstVisibleItemPosition() : 0;
    }

    /**
     * Jumps to the position with scrollToPosition, without a smooth scroll; does nothing when the
     * layout manager is not a LinearLayoutManager.
     */
    public final void setFirstVisibleItemPosition(int i) {
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            layoutManager = null;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        if (linearLayoutManager != null) {
            linearLayoutManager.scrollToPosition(i);
        }
    }

    /**
     * List layout type
     */
    public enum LayoutType {
        HORIZONTAL(LayoutFactory.horizontal),
        VERTICAL(LayoutFactory.vertical),
        HORIZONTAL_REVERSE(LayoutFactory.horizontalReverse),
        VERTICAL_REVERSE(LayoutFactory.verticalReverse);

        public final Function1<Context, LayoutManager> layoutFactory;

        /**
         * The factory type is widened here so every constant can be invoked with a Context and
         * yields a LayoutManager.
         */
        LayoutType(Function1<? super Context, ? extends LayoutManager> factory) {
            this.layoutFactory = (Function1<Context, LayoutManager>) factory;
        }
    }

    public LayoutRecyclerView(Context context, LayoutType layoutType) {
        super(context);
        if (context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        } else if (layoutType == null) {
            Intrinsics.throwParameterIsNullException("layoutType");
            throw null;
        } else {
            // The manager is set once here, and the layoutType itself is not kept.
            this.setLayoutManager(layoutType.layoutFactory.invoke(context));
        }
    }
}
