/*
 * Deferred action that, when invoked, creates an Android Equalizer with priority 0 attached to the
 * given audio session id.
 */
package app.equalizer.scheme2;

import android.media.audiofx.Equalizer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EqualizerFactory
		extends Lambda
		implements Function0
{
	@Override
	public Object invoke() {
		return new Equalizer(0, audioSession);
	}

	public final int audioSession;

	public EqualizerFactory(int audioSession) {
		super(0);
		this.audioSession = audioSession;
	}
}
