/*
 * Abstract RecyclerView adapter base that lets subclasses supply a view and an item for each
 * position and bind one to the other; its holder records the view and its view type.
 */
package app.recycler;

import android.view.View;

import android.support.v7.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public abstract class ItemAdapter<T> extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

    public abstract View getView(int position);

    public abstract T getItem(int position);

    /**
     * Binds the item to the view
     */
    public abstract void bindView(View view, T item, int position);

    /**
     * Item view holder
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final int viewType;

        public ItemViewHolder(View content, int viewType) {
            super(content);
            if (content == null) {
                Intrinsics.throwParameterIsNullException("content");
                throw null;
            }

            this.view = content;
            this.viewType = viewType;
        }
    }

    /**
     * Every position defaults to the single view type 0; override this to mix layouts.
     */
    public int getViewType(int position) {
        return 0;
    }

    public ItemAdapter() {
    }
}
