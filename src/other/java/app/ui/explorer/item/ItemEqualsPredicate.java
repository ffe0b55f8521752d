/*
 * One-argument predicate that is true when its argument equals the stored item, compared with
 * Intrinsics.areEqual, which tolerates a null stored item; ItemRemovedReference uses it to locate
 * a removed item.
 */
package app.ui.explorer.item;

import app.files.tree.items.FsItem;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ItemEqualsPredicate extends Lambda implements Function1<FsItem, Boolean> {

	public final FsItem item;

	@Override
	public Boolean invoke(FsItem it) {
		if (it == null) {
			Intrinsics.throwParameterIsNullException("it");
			throw null;
		}
		return Intrinsics.areEqual(it, item);
	}

	public ItemEqualsPredicate(FsItem item) {
		super(1);
		this.item = item;
	}

}
