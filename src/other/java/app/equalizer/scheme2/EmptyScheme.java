/*
 * Scheme that does nothing: apply only checks its container argument for null and changes no
 * equalizer, and getBandLevel returns 0 for every band. EMPTY is a shared instance with priority
 * 0.
 */
package app.equalizer.scheme2;

import app.equalizer.scheme.EqualizerSchemes;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EmptyScheme extends EqualizerScheme {

	public static final Companion COMPANION = new Companion(null);

	public static final class Companion {
		public Companion(DefaultConstructorMarker marker) {}
	}

	public static final EmptyScheme EMPTY = new EmptyScheme();

	public EmptyScheme() {
		super((short) 0);
	}

	@Override
	public void apply(long tag, EqualizerSchemes schemasContainer, Integer band) {
		if (schemasContainer == null) {
			Intrinsics.throwParameterIsNullException("schemasContainer");
			throw null;
		}
	}

	@Override
	public int getBandLevel(int bandIdx) {
		return 0;
	}
}
