/*
 * Builds, once at class load, a backend for the device equalizer on the app's audio session, and
 * falls back to the empty scheme when no equalizer is created or it reports no two-value level
 * range. It then creates three signals and passes the scheme store four callbacks. Three of them
 * forward values into those signals, and the fourth reruns updateBackend when a band of the
 * current scheme changes. A listener on selectedSchemeSubject also reruns updateBackend, so both
 * selection and band edits reach the backend. The other methods look up a scheme item by id in
 * store and do nothing, or return null or a default, when the id is unknown.
 */
package app.equalizer.scheme;

import android.media.audiofx.Equalizer;

import app.audio.Analytics;
import app.folder.db.map.EqualizerDao;
import app.player.session.AppConfig;
import app.equalizer.scheme2.BandedScheme;
import app.equalizer.scheme2.EmptyScheme;
import app.music.player.core.audio.playback.equalizer.backend.EqualizerBackend;
import app.equalizer.scheme2.EqualizerFactory;
import app.event.ObservableSignal;
import app.common.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.ranges.RangesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class EqualizerManager {

	public static final ObservableSignal<Long> schemeIdSubject;
	public static final ObservableSignal<Pair<List<Long>, Long>> schemeBandsSubject;
	public static final ObservableSignal<Long> selectedSchemeSubject;
	public static final EqualizerSchemes store;
	public static final EqualizerBackend backend;
	/**
	 * Static field initializers and the static block run in textual order, so instance is already
	 * non-null when the references built below bind to it.
	 */
	public static final EqualizerManager instance = new EqualizerManager();
	
	static {
		int sessionId = AppConfig.audioSessionId;
		EqualizerBackend eqScheme;
		// A null result takes the outer else branch, so every later call on eq can assume a live
		// equalizer.
		Equalizer eq = AppUtils.runOrNull(new EqualizerFactory(sessionId));
		// Without a usable device equalizer the empty scheme is used
		if (eq != null) {
			eq.setEnabled(true);
			// Android reports this range as a minimum and maximum band level in millibels;
			// getOrNull guards against an array shorter than two entries.
			short[] bandLevelRange = eq.getBandLevelRange();
			if (bandLevelRange != null) {
				Short minBand = ArraysKt.getOrNull(bandLevelRange, 0);
				if (minBand != null) {
					short minBandLevel = minBand;
					Short maxBand = ArraysKt.getOrNull(bandLevelRange, 1);
					if (maxBand != null) {
						short maxBandLevel = maxBand;
						short numberOfBands = eq.getNumberOfBands();
						// Half-open range: with 5 bands the indices are 0 to 4.
						Iterable bandIndices = RangesKt.until(0, numberOfBands);
						// Pre-sizes the list to the band count.
						ArrayList<Integer> centerFrequencies = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(bandIndices, 10));
						Iterator iterator = bandIndices.iterator();
						while (iterator.hasNext()) {
							// Center frequencies are reported in milliHertz
							centerFrequencies.add(eq.getCenterFreq((short) ((IntIterator) iterator).nextInt()) / 1000);
						}
						eqScheme = new BandedScheme(eq, numberOfBands, centerFrequencies, minBandLevel, maxBandLevel);
					} else {
						eqScheme = EmptyScheme.EMPTY;
					}
				} else {
					eqScheme = EmptyScheme.EMPTY;
				}
			} else {
				eqScheme = EmptyScheme.EMPTY;
			}	
		} else {
			eqScheme = EmptyScheme.EMPTY;
		}
		backend = eqScheme;
		
		schemeIdSubject = new ObservableSignal<>(null, null, 3);
		schemeBandsSubject = new ObservableSignal<>(null, null, 3);
		
		// Kept in a local until its listener is attached, so selectedSchemeSubject is published
		// with onSchemeSelected already wired.
		ObservableSignal<Long> subject = new ObservableSignal<>(null, null, 3);

		// Bound reference to onSchemeSelected
		final class SchemeSelectedReference extends FunctionReference implements Function1 {
			@Override
			public Object invoke(Object o) {
				// Accepts any boxed Number and narrows it to the long id that onSchemeSelected
				// takes.
				long longValue = ((Number) o).longValue();
				EqualizerManager.onSchemeSelected((EqualizerManager) receiver, longValue);
				return Unit.INSTANCE;
			}

			public SchemeSelectedReference(EqualizerManager manager) {
				// Arity 1, with the manager stored as the bound receiver that invoke reads back.
				super(1, manager);
			}

			@Override
			public final String getName() {
				return "onSchemeSelected";
			}

			@Override
			public final KDeclarationContainer getOwner() {
				return Reflection.getOrCreateKotlinClass(EqualizerManager.class);
			}

			@Override
			public final String getSignature() {
				// JVM descriptor: one long argument, void return.
				return "onSchemeSelected(J)V";
			}
		}
		subject.addListener(new SchemeSelectedReference(instance));
		selectedSchemeSubject = subject;

		// Bound reference to schemeIdSubject.call
		final class SchemeIdCallReference extends FunctionReference implements Function1 {
			@Override
			public Object invoke(Object o) {
				long longValue = ((Number) o).longValue();
				((ObservableSignal) receiver).call(Long.valueOf(longValue));
				return Unit.INSTANCE;
			}

			public SchemeIdCallReference(ObservableSignal signal) {
				super(1, signal);
			}

			@Override
			public final String getName() {
				return "call";
			}

			@Override
			public final KDeclarationContainer getOwner() {
				return Reflection.getOrCreateKotlinClass(ObservableSignal.class);
			}

			@Override
			public final String getSignature() {
				// JVM descriptor: one Object argument, void return.
				return "call(Ljava/lang/Object;)V";
			}
		}

		// Bound reference to schemeBandsSubject.call
		final class SchemeBandsCallReference extends FunctionReference implements Function1 {
			@Override
			public Object invoke(Object o) {
				Pair bands = (Pair) o;
				((ObservableSignal) receiver).call(bands);
				return Unit.INSTANCE;
			}

			public SchemeBandsCallReference(ObservableSignal signal) {
				super(1, signal);
			}

			@Override
			public final String getName() {
				return "call";
			}

			@Override
			public final KDeclarationContainer getOwner() {
				return Reflection.getOrCreateKotlinClass(ObservableSignal.class);
			}

			@Override
			public final String getSignature() {
				return "call(Ljava/lang/Object;)V";
			}
		}

		// Bound reference to selectedSchemeSubject.call
		final class SelectedSchemeCallReference extends FunctionReference implements Function1 {
			@Override
			public Object invoke(Object o) {
				long longValue = ((Number) o).longValue();
				((ObservableSignal) receiver).call(Long.valueOf(longValue));
				return Unit.INSTANCE;
			}

			public SelectedSchemeCallReference(ObservableSignal signal) {
				super(1, signal);
			}

			@Override
			public final String getName() {
				return "call";
			}

			@Override
			public final KDeclarationContainer getOwner() {
				return Reflection.getOrCreateKotlinClass(ObservableSignal.class);
			}

			@Override
			public final String getSignature() {
				return "call(Ljava/lang/Object;)V";
			}
		}

		// Bound reference to onCurrentSchemeBandChanged
		final class BandChangedReference extends FunctionReference implements Function3 {
			@Override
			public Object invoke(Object o, Object o1, Object o2) {
				// Unboxes scheme id, band index and level in the order the store passes them.
				long longValue = ((Number) o).longValue();
				int intValue = ((Number) o1).intValue();
				float floatValue = ((Number) o2).floatValue();
				// Only the id and band index are passed on, and the backend is handed the whole
				// store alongside them.
				EqualizerManager.onCurrentSchemeBandChanged((EqualizerManager) receiver, longValue, intValue, floatValue);
				return Unit.INSTANCE;
			}

			public BandChangedReference(EqualizerManager manager) {
				super(3, manager);
			}

			@Override
			public final String getName() {
				return "onCurrentSchemeBandChanged";
			}

			@Override
			public final KDeclarationContainer getOwner() {
				return Reflection.getOrCreateKotlinClass(EqualizerManager.class);
			}

			@Override
			public final String getSignature() {
				return "onCurrentSchemeBandChanged(JIF)V";
			}
		}
		
		// Callback order is scheme id, scheme bands, selected scheme, band change, matching the
		// four references above.
		store = new EqualizerSchemes(new SchemeIdCallReference(schemeIdSubject), new SchemeBandsCallReference(schemeBandsSubject), new SelectedSchemeCallReference(selectedSchemeSubject), new BandChangedReference(instance));
		EqualizerSchemes schemes = store;
		// Applies the store's current scheme once at startup, with a null band index, as on a
		// selection.
		instance.updateBackend(schemes.currentSchemeId, schemes, null);
	}

	/**
	 * The boxed band index separates a single-band change from the null passed by selection and
	 * startup.
	 */
	public static final void onCurrentSchemeBandChanged(EqualizerManager manager, long id, int bandIndex, float level) {
		manager.updateBackend(id, store, Integer.valueOf(bandIndex));
	}

	public static final void onSchemeSelected(EqualizerManager manager, long id) {
		manager.updateBackend(id, store, null);
	}

	/**
	 * Returns Unit.INSTANCE when the callback was attached, or null when the id is unknown or the
	 * item has no band signal, so callers can tell the cases apart.
	 */
	public final Unit addBandListener(long id, Function1<? super Integer, Unit> callback) {
		Unit unit = null;
		EqualizerSchemes schemes = store;
		EqualizerSchemes.SchemeItem item = (EqualizerSchemes.SchemeItem)schemes.schemes.get(Long.valueOf(id));
		if (item != null) {
			ObservableSignal observableSignal = item.getBandListeners();
			if (observableSignal != null) {
				observableSignal.addListener(callback);
				unit = Unit.INSTANCE;
			}
		}
		return unit;
	}

	/**
	 * Same lookup and null-return rule as addBandListener, but on the item's name signal.
	 */
	public final Unit addNameListener(long id, Function1<? super String, Unit> callback) {
		Unit unit = null;
		EqualizerSchemes schemes = store;
		EqualizerSchemes.SchemeItem item = (EqualizerSchemes.SchemeItem)schemes.schemes.get(Long.valueOf(id));
		if (item != null) {
			ObservableSignal observableSignal = item.getNameListeners();
			if (observableSignal != null) {
				observableSignal.addListener(callback);
				unit = Unit.INSTANCE;
			}
		}
		return unit;
	}

	/**
	 * Clones the parent scheme under a new id, persists it, registers it and selects it; it does
	 * nothing if the parent id or its scheme is missing.
	 */
	public final void addScheme(long parentId) {
		EqualizerSchemes schemes = store;
		EqualizerSchemes.SchemeItem item = (EqualizerSchemes.SchemeItem)schemes.schemes.get(Long.valueOf(parentId));
		if (item != null) {
			EqualizerScheme scheme = item.scheme;
			if (scheme != null) {
				// New id is the largest existing id plus one, for example ids 1, 4 and 7 give 8;
				// with no ids it is defaultSchemeId plus one.
				Long lastId = CollectionsKt.maxOrNull((Iterable) schemes.getSchemeIds());
				long id;
				if (lastId != null) {
					id = lastId;
				} else {
					id = EqualizerDefaults.defaultSchemeId;
				}
				id += 1L;
				List values = scheme.values;
				// Copies the band values so later edits to the clone do not change the parent's
				// list.
				ArrayList copiedValues = new ArrayList<>(values);
				String name = scheme.name;
				// The clone is always created with enabled set to true and keeps the parent's
				// name.
				EqualizerScheme copy = new EqualizerScheme(id, true, name, copiedValues);
				// Saved before it is added and selected, so the stored copy exists by the time
				// listeners react to the new id.
				EqualizerDao.INSTANCE.save(schemes.getContext(), copy);
				schemes.addScheme(copy);
				schemes.onSchemeAddedListener.dispatch(id);
				schemes.selectScheme(id);
				Analytics.log(Analytics.instance, "Equalizer added", null, 2);
				Long.valueOf(id);
			}
		}
	}

	/**
	 * Returns the scheme's enabled flag, and false when the id or its scheme is missing.
	 */
	public final boolean areBandsEnabled(long id) {
		EqualizerSchemes schemes = store;
		boolean locked = false;
		EqualizerSchemes.SchemeItem scheme = (EqualizerSchemes.SchemeItem)schemes.schemes.get(Long.valueOf(id));
		if (scheme != null) {
			EqualizerScheme scheme2 = scheme.scheme;
			if (scheme2 != null) {
				locked = scheme2.enabled;
			}
		}
		return locked;
	}

	public final float getBandLevel(long schemeId, int bandIndex) {
		return store.getBandValue(schemeId, bandIndex);
	}
	
	/**
	 * Falls back to an empty string for an unknown id, a missing scheme or a null name.
	 */
	public final String getSchemeName(long id) {
		EqualizerSchemes.SchemeItem item = (EqualizerSchemes.SchemeItem)store.schemes.get(Long.valueOf(id));
		if (item != null) {
			EqualizerScheme scheme = item.scheme;
			if (scheme != null) {
				String name = scheme.name;
				if (name != null) {
					return name;
				}
			}
		}
		return "";
	}

	/**
	 * Mirror of addBandListener: Unit.INSTANCE on removal, or null when there is nothing to remove
	 * from.
	 */
	public final Unit removeBandListener(long id, Function1<? super Integer, Unit> callback) {
		Unit unit = null;
		EqualizerSchemes schemes = store;
		EqualizerSchemes.SchemeItem item = (EqualizerSchemes.SchemeItem)schemes.schemes.get(Long.valueOf(id));
		if (item != null) {
			ObservableSignal observableSignal = item.getBandListeners();
			if (observableSignal != null) {
				observableSignal.removeListener(callback);
				unit = Unit.INSTANCE;
			}
		}
		return unit;
	}
	
	public final Unit removeNameListener(long id, Function1<? super String, Unit> callback) {
		Unit unit = null;
		EqualizerSchemes schemes = store;
		EqualizerSchemes.SchemeItem item = (EqualizerSchemes.SchemeItem)schemes.schemes.get(Long.valueOf(id));
		if (item != null) {
			ObservableSignal observableSignal = item.getNameListeners();
			if (observableSignal != null) {
				observableSignal.removeListener(callback);
				unit = Unit.INSTANCE;
			}
		}
		return unit;
	}
	
	/**
	 * Callbacks added here run alongside the onSchemeSelected listener attached during static
	 * setup.
	 */
	public final void addSelectedSchemeListener(Function1<? super Long, Unit> callback) {
		selectedSchemeSubject.addListener(callback);
	}

	public final void removeSelectedSchemeListener(Function1<? super Long, Unit> callback) {
		selectedSchemeSubject.removeListener(callback);
	}
	
	public final List<Long> getSchemeIds() {
		return store.getSchemeIds();
	}
	
	/**
	 * bandId is null for selection and startup and carries the band index for single-band changes;
	 * a null store skips the backend.
	 */
	public final void updateBackend(long id, EqualizerSchemes schemes, Integer bandId) {
		if (schemes != null) {
			backend.apply(id, schemes, bandId);
		}
	}
}
