package app.ui.explorer.item;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.files.tree.items.FsItem;

import f.c.a.a.d.n.p;

import h.n.c.q;

/**
 * Bound method reference to FilesTreeAdapter.onItemRemoved, handed to each row so it can report
 * its own removal.
 */
public final class ItemRemovedReference extends h.n.c.h_2 implements Function1<FsItem, Unit> {

	public ItemRemovedReference(FilesTreeAdapter receiver) {
		super(1, receiver);
	}

	@Override
	public final String e() {
		return "onItemRemoved";
	}

	@Override
	public final h.p.d_2 f() {
		return q.a(FilesTreeAdapter.class);
	}

	@Override
	public final String g() {
		return "onItemRemoved(Lexample/dev/folderplayer/utils/files_tree/item/FilesTreeItem;)V";
	}

	@Override()
	public Unit invoke(FsItem fsItem) {
		if (fsItem == null) {
			Intrinsics.throwParameterIsNullException("p1");
			throw null;
		}
		final FilesTreeAdapter adapter = (FilesTreeAdapter) d;
		// The index must be found in the old list before items is replaced with a fresh snapshot.
		final Integer removedElementIndex = p.a(adapter.items, new ItemEqualsPredicate(fsItem));
		adapter.items = adapter.copyItems();
		// If the item was not in the old list, the whole list is refreshed instead of one row
		// being removed.
		if (removedElementIndex == null) {
			adapter.onDataUpdate();
		} else {
			adapter.onItemRemoved(removedElementIndex.intValue());
		}
		return Unit.INSTANCE;
	}

}
