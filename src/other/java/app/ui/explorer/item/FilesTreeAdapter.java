/*
 * Feeds a FilesTreeView a sorted snapshot of a ChildrenProvider's children, taken by copyItems at
 * construction. The snapshot is not refreshed automatically: ItemRemovedReference reassigns items
 * and then tells the adapter what changed. getView builds a new ExplorerItemView for each call,
 * wired with that removal reference and the click callback, and bindView then puts the item at a
 * position into it.
 */
package app.ui.explorer.item;

import app.files.tree.items.ChildrenProvider;
import app.files.tree.items.FsItem;
import app.recycler.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import android.support.v7.widget.RecyclerView;

import f.c.a.a.d.n.p;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.List;

public final class FilesTreeAdapter extends ItemAdapter {

	public final FilesTreeView list;
	public final ChildrenProvider baseItem;
	public final Function1<FsItem, Unit> onItemClick;
	public final Context context;

	public FilesTreeAdapter(FilesTreeView list,
	                        ChildrenProvider baseItem,
	                        Function1<? super FsItem, Unit> onItemClick) {
		super();
		if (list == null) {
			Intrinsics.throwParameterIsNullException("list");
			throw null;
		}
		if (baseItem == null) {
			Intrinsics.throwParameterIsNullException("baseItem");
			throw null;
		}
		if (onItemClick == null) {
			Intrinsics.throwParameterIsNullException("onItemClickCallback");
			throw null;
		}
		this.list = list;
		this.baseItem = baseItem;
		this.onItemClick = (Function1<FsItem, Unit>) onItemClick;

		// The context comes from the list view, so the list must already hold one when the adapter
		// is built; a null context throws.
		final Context context = this.list.getContext();
		if (context == null) {
			Intrinsics.throwNpe();
			throw null;
		}
		this.context = context;

		items = copyItems();
	}

	/**
	 * Sorted copy read by getItem and getCount; changes in baseItem appear only after it is
	 * reassigned from copyItems.
	 */
	public List<? extends FsItem> items;

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public void bindView(View view, Object item, int position) {
		if (view == null) {
			Intrinsics.throwParameterIsNullException("view");
			throw null;
		}
		if (item == null) {
			Intrinsics.throwParameterIsNullException("item");
			throw null;
		}
		// Views of any other type are left unbound.
		if (view instanceof ExplorerItemView) {
			((ExplorerItemView) view).setItem((FsItem) item);
		}
	}

	@Override
	public View getView(int position) {
		// position is not used; every call creates a fresh view.
		final ExplorerItemView view = new ExplorerItemView(context,
				new ItemRemovedReference(this),
				onItemClick);
		RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The p.b(1) bottom margin separates consecutive rows.
		layoutParams.bottomMargin = p.b(1);
		view.setLayoutParams(layoutParams);
		return view;
	}

	public final List<FsItem> copyItems() {
		// sorted returns a new list in the children's natural order, so items does not follow the
		// provider until this runs again.
		return CollectionsKt.sorted(baseItem.getChildren());
	}

}
