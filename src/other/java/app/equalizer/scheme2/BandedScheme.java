/*
 * Equalizer scheme bound to an Android Equalizer and its level bounds. apply takes each requested
 * band's value from EqualizerSchemes for a tag and maps it to a level between minLevel and
 * maxLevel. It sets that level on the equalizer through SetBandLevelAction under
 * AppUtils.runSafelyWith, with errors sent to Analytics. getBandLevel looks up bandsFreq by index.
 */
package app.equalizer.scheme2;

import android.media.audiofx.Equalizer;

import app.audio.Analytics;
import app.common.AppUtils;
import app.equalizer.scheme.EqualizerManager;
import app.equalizer.scheme.EqualizerSchemes;

import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.collections.CollectionsKt;

import java.util.Iterator;
import java.util.List;

public final class BandedScheme extends EqualizerScheme {

	public final Equalizer equalizer;

	public final List<Integer> bandsFreq;

	public final short minLevel;
	public final short maxLevel;

	public BandedScheme(Equalizer equalizer, short priority, List<Integer> bandsFreq, short minLevel, short maxLevel) {
		super(priority);
		if (equalizer == null) {
			Intrinsics.throwParameterIsNullException("equalizer");
			throw null;
		}
		if (bandsFreq == null) {
			Intrinsics.throwParameterIsNullException("bandsFreq");
			throw null;
		}
		this.equalizer = equalizer;
		this.bandsFreq = bandsFreq;
		this.minLevel = minLevel;
		this.maxLevel = maxLevel;

	}

	@Override
	public void apply(long tag, EqualizerSchemes schemasContainer, Integer band) {
		if (schemasContainer == null) {
			Intrinsics.throwParameterIsNullException("schemasContainer");
			throw null;
		}

		// A given band updates only that index; a null band updates every index from 0 up to, but
		// not including, EqualizerManager.backend.bands.
		if (band != null) {
			this.applyBand(tag, schemasContainer, band.intValue());
		} else {
			if (EqualizerManager.INSTANCE == null) throw null;
			Iterator iterator = RangesKt.until(0, EqualizerManager.backend.bands).iterator();
			while (iterator.hasNext()) {
				this.applyBand(tag, schemasContainer, ((IntIterator) iterator).nextInt());
			}
		}
	}

	public final void applyBand(long tag, EqualizerSchemes schemasContainer, int bandIdx) {
		float minusToZero = schemasContainer.getBandValue(tag, bandIdx);
		// scales the band value to the range between minLevel and maxLevel
		float valueInRange = (minusToZero + 1.0F) / 2.0F;
		// For example, with minLevel -1500 and maxLevel 1500, a value of 0.5 gives 0.75 and a
		// level of -1500 + 0.75 × 3000 = 750. The cast to short drops any fraction, and no
		// clamping is applied to values outside -1 to 1.
		short bandLevel = minLevel;
		bandLevel = (short) (bandLevel + valueInRange * (maxLevel - bandLevel));

		AppUtils.instance.runSafelyWith(new SetBandLevelAction(this, bandIdx, bandLevel), new SendThrowableReference(Analytics.instance));
	}

	@Override
	public int getBandLevel(int bandIdx) {
		// An index outside bandsFreq, whether negative or too large, yields 0 instead of an
		// exception.
		Integer bandFreq = CollectionsKt.getOrNull(bandsFreq, bandIdx);
		return bandFreq != null ? bandFreq : 0;
	}
}
