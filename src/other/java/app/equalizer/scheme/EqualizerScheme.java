/*
 * Holds one equalizer scheme: its id, whether its bands are enabled, an editable name and the list
 * of per-band levels, plus an active flag and listener slots that callers set.
 */
package app.equalizer.scheme;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.CollectionsKt;

public final class EqualizerScheme {
	
	public static final Companion COMPANION = new Companion(null);
	
	public boolean active;
	public Function1<? super Integer, Unit> bandListener;
	public Function1<? super String, Unit> titleListener;
	public final long id;
	public final boolean enabled;
	public final List<Float> values;
	public String name;

	public EqualizerScheme(long id, boolean enabled, String name, List<Float> values) {
		this.id = id;
		this.enabled = enabled;
		this.values = values;
		this.name = name;
		// Dereferences values, so a null list fails here at construction.
		this.values.size();
	}
	
	public final String joinValues() {
		// Joins the band levels with "|", for example [1.0, -2.5] gives "1.0|-2.5".
		return CollectionsKt.joinToString$default(values, "|", null, null, 0, null, null, 62, null);
	}

	public static final class Companion {
		public Companion(DefaultConstructorMarker marker) {}
	}
}
