/*
 * Vertical list of a ChildrenProvider's children, backed by a FilesTreeAdapter that receives this
 * view and the click callback. The adapter reads this view's context in its constructor, which
 * works because super(context) has already stored it before the adapter is created.
 */
package app.ui.explorer.item;

import app.files.tree.items.ChildrenProvider;
import app.files.tree.items.FsItem;
import app.recycler.LayoutRecyclerView;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class FilesTreeView extends LayoutRecyclerView<FsItem> {

	public FilesTreeView(Context context,
	                     ChildrenProvider baseItem,
	                     Function1<? super FsItem, Unit> onItemClickCallback) {
		super(context, LayoutType.VERTICAL);
		if (context == null) {
			Intrinsics.throwParameterIsNullException("context");
			throw null;
		}
		if (baseItem == null) {
			Intrinsics.throwParameterIsNullException("baseItem");
			throw null;
		}
		if (onItemClickCallback == null) {
			Intrinsics.throwParameterIsNullException("onItemClickCallback");
			throw null;
		}

		adapter = new FilesTreeAdapter(this, baseItem, onItemClickCallback);
		setBaseListAdapter(adapter);
	}

	/**
	 * Assigned once in the constructor and also handed to setBaseListAdapter.
	 */
	public final FilesTreeAdapter adapter;

}
