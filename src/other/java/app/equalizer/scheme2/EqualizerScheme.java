/*
 * Base for equalizer schemes. Each scheme carries a priority fixed at construction, applies values
 * from an EqualizerSchemes container for a tag and an optional band, and reports an integer per
 * band index.
 */
package app.equalizer.scheme2;

import app.equalizer.scheme.EqualizerSchemes;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Scheme for apply to Equalizer
 */
public abstract class EqualizerScheme {

	public static final Companion COMPANION = new Companion(null);

	public static final class Companion {
		public Companion(DefaultConstructorMarker marker) {}
	}

	public final short priority;

	public EqualizerScheme(short priority) {
		this.priority = priority;
	}

	public abstract void apply(long tag, EqualizerSchemes schemasContainer, Integer band);

	public abstract int getBandLevel(int bandIdx);

}
