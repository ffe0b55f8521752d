package app.equalizer.scheme2;

import android.media.audiofx.Equalizer;

import h.n.c.j;

/**
 * Builds an Equalizer with priority 0 bound to the given audio session when invoked.
 */
public final class EqualizerFactory
		extends j
		implements h.n.b.a_2
{
	@Override
	public Object b() {
		return new Equalizer(0, audioSession);
	}

	public final int audioSession;

	public EqualizerFactory(int audioSession) {
		super(0);
		this.audioSession = audioSession;
	}
}
