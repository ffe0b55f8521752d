/*
 * Callback bound to a FilesTreeAdapter and handed to each ExplorerItemView. When invoked with an
 * item, it refreshes the adapter's items and notifies the adapter. getName, getOwner and
 * getSignature supply the descriptive data that FunctionReference exposes for reflection.
 */
package app.ui.explorer.item;

import app.files.tree.items.FsItem;

import f.c.a.a.d.n.p;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ItemRemovedReference extends FunctionReference implements Function1<FsItem, Unit> {

	public ItemRemovedReference(FilesTreeAdapter receiver) {
		super(1, receiver);
	}

	@Override
	public final String getName() {
		return "onItemRemoved";
	}

	@Override
	public final KDeclarationContainer getOwner() {
		return Reflection.getOrCreateKotlinClass(FilesTreeAdapter.class);
	}

	@Override
	public final String getSignature() {
		return "onItemRemoved(Lexample/dev/folderplayer/utils/files_tree/item/FilesTreeItem;)V";
	}

	@Override()
	public Unit invoke(FsItem fsItem) {
		if (fsItem == null) {
			Intrinsics.throwParameterIsNullException("p1");
			throw null;
		}
		// The lookup runs on the old items before copyItems replaces them, so any index found
		// refers to the list the view currently shows.
		final FilesTreeAdapter adapter = (FilesTreeAdapter) receiver;
		final Integer removedElementIndex = p.a(adapter.items, new ItemEqualsPredicate(fsItem));
		adapter.items = adapter.copyItems();
		// A null result falls back to a full onDataUpdate; otherwise only that one position is
		// reported as removed.
		if (removedElementIndex == null) {
			adapter.onDataUpdate();
		} else {
			adapter.onItemRemoved(removedElementIndex.intValue());
		}
		return Unit.INSTANCE;
	}

}
