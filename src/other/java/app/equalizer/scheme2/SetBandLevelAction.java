/*
 * Deferred call that, when invoked, sets one band of the scheme's Equalizer to a precomputed level
 * and returns Unit.
 */
package app.equalizer.scheme2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class SetBandLevelAction
		extends Lambda
		implements Function0
{
	@Override
	public Object invoke() {
		// The band index is narrowed to short because Equalizer.setBandLevel takes short
		// arguments.
		scheme.equalizer.setBandLevel((short) band, level);
		return Unit.INSTANCE;
	}

	public final BandedScheme scheme;

	public final int band;

	public final short level;

	public SetBandLevelAction(BandedScheme scheme, int band, short level) {
		super(0);
		this.scheme = scheme;
		this.band = band;
		this.level = level;
	}
}
