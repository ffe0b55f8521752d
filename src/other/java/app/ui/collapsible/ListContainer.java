/*
 * Specializes CollapsibleView for a LayoutRecyclerView and keeps a typed reference to it, so the
 * scroll-position and ItemAdapter accessors can forward straight to the list.
 */
package app.ui.collapsible;

import app.recycler.ItemAdapter;
import app.recycler.LayoutRecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ListContainer<T> extends CollapsibleView {

    public static final Companion Companion = new Companion(null);

    public final LayoutRecyclerView<T> list;

    public final int getFirstVisibleItemPosition() { return list.getFirstVisibleItemPosition();
    }

    public final void setFirstVisibleItemPosition(int position) { list.setFirstVisibleItemPosition(position);
    }

    public final ItemAdapter<T> getAdapter() { return list.getBaseListAdapter();
    }

    public final void setAdapter(ItemAdapter<T> itemAdapter) { list.setBaseListAdapter(itemAdapter);
    }

    /**
     * The marker argument is ignored; the recycler view serves both as the collapsible content and
     * as the list field.
     */
    public ListContainer( LayoutRecyclerView<T> recyclerView, boolean expanded, Integer maxHeight, DefaultConstructorMarker marker) {
        super(recyclerView, expanded, maxHeight);
        this.list = recyclerView;
    }

    /**
     * Companion holds no state or methods.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
