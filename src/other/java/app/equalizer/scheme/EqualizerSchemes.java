/*
 * Keeps the loaded equalizer schemes in memory, keyed by id, and wraps each in a SchemeItem that
 * holds its own name and band signals. The constructor first counts rows in EQUALIZER_SCHEME. If
 * there are none, it writes one scheme per EqualizerDefaults constant, with each default curve
 * fitted to the device band count. It then loads every stored row through addScheme and selects
 * the id kept in PlaybackSettings. selectScheme flushes the outgoing scheme through saveScheme
 * before it switches, stores the new id and notifies the selection listener. saveScheme writes a
 * scheme only while its enabled flag is set, and then clears that flag.
 */
package app.equalizer.scheme;

import app.audio.AppContext;
import app.database.CountQuery;
import app.database.DatabaseHolder;
import app.database.DbHelper;
import app.database.UpdateRequest;
import app.folder.db.map.EqualizerDao;
import app.settings.PlaybackSettings;
import app.common.AppUtils;
import app.event.ObservableSignal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.UninitializedPropertyAccessException;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public final class EqualizerSchemes {

    /**
     * Simple class name, appended to the log-tag prefix when logging.
     */
    public final String tag;

    /**
     * HashMap iteration order is unspecified, which is why getSchemeIds sorts the keys.
     */
    public final HashMap<Long, SchemeItem> schemes;

    /**
     * Taken from the EqualizerManager instance once at construction; default curves are resampled
     * to this length.
     */
    public final short bandCount;

    public final Function1<Long, Unit> onSchemeAddedListener;

    public final Function1<Pair<? extends List<Long>, Long>, Unit> onSchemeRemovedListener;

    /**
     * Called by selectScheme with the new id, only after that id has been stored in
     * PlaybackSettings.
     */
    public final Function1<Long, Unit> onSchemeSelectedListener;

    public final Function3<Long, Integer, Float, Unit> onCurrentSchemeBandChangedListener;

    /**
     * Stays -1 until the constructor's selectScheme call. The first switch therefore passes -1 to
     * saveScheme, which finds no entry unless a scheme has that id.
     */
    public long currentSchemeId;

    /**
     * Order matters here: the table is seeded before it is read, and every scheme is added to
     * schemes before selectScheme, because selectScheme ignores ids that are not in the map.
     */
    public EqualizerSchemes(Function1<? super Long, Unit> onSchemeAddedListener,
                            Function1<? super Pair<? extends List<Long>, Long>, Unit> onSchemeRemovedListener,
                            Function1<? super Long, Unit> onSchemeSelectedListener,
                            Function3<? super Long, ? super Integer, ? super Float, Unit> onCurrentSchemeBandChangedListener) {
        // Each callback is checked up front, so a missing listener fails at construction rather
        // than at its first event.
        if (onSchemeAddedListener == null) {
            Intrinsics.throwParameterIsNullException("onSchemeAddedListener");
            throw null;
        }
        if (onSchemeRemovedListener == null) {
            Intrinsics.throwParameterIsNullException("onSchemeRemovedListener");
            throw null;
        }
        if (onSchemeSelectedListener == null) {
            Intrinsics.throwParameterIsNullException("onSchemeSelectedListener");
            throw null;
        }
        if (onCurrentSchemeBandChangedListener == null) {
            Intrinsics.throwParameterIsNullException("onCurrentSchemeBandChangedListener");
            throw null;
        }
        this.onSchemeAddedListener = (Function1<Long, Unit>) onSchemeAddedListener;
        this.onSchemeRemovedListener = (Function1<Pair<? extends List<Long>, Long>, Unit>) (Function1) onSchemeRemovedListener;
        this.onSchemeSelectedListener = (Function1<Long, Unit>) onSchemeSelectedListener;
        this.onCurrentSchemeBandChangedListener = (Function3<Long, Integer, Float, Unit>) onCurrentSchemeBandChangedListener;
        this.tag = EqualizerSchemes.class.getSimpleName();
        if (EqualizerManager.companion == null) {
            throw null;
        }
        this.bandCount = EqualizerManager.instance.bandCount;
        this.schemes = new HashMap<>();
        this.currentSchemeId = -1L;
        EqualizerDao schemeDao = EqualizerDao.INSTANCE;
        Context context = getContext();
        if (schemeDao == null) {
            throw null;
        }
        long schemeCount;
        // A missing database, or a null count from tryOrNull, counts as zero rows, which makes the
        // code below write the defaults.
        if (context != null) {
            SQLiteDatabase database = DatabaseHolder.companion.getDatabase(context);
            if (database != null) {
                String query = "SELECT COUNT(*) FROM " + "EQUALIZER_SCHEME";
                Long result = AppUtils.tryOrNull(new CountQuery("EQUALIZER_SCHEME", query, database));
                if (result != null) {
                    schemeCount = result;
                } else {
                    schemeCount = 0L;
                }
            } else {
                schemeCount = 0L;
            }
        } else {
            schemeCount = 0L;
        }
        // Seeding runs only on an empty table; existing rows are left as they are.
        if (schemeCount <= 0L) {
            String tag = this.tag;
            Intrinsics.checkExpressionValueIsNotNull(tag, "TAG");
            Log.d("FolderplayerLogs_" + tag, "There is no default schemas in DB, initializing DB with default schemas...");
            // Builds one EqualizerScheme per EqualizerDefaults constant from the constant's id,
            // its localized name and the fitted values.
            EqualizerDefaults[] defaultSchemes = EqualizerDefaults.values();
            ArrayList arrayList = new ArrayList(defaultSchemes.length);
            for (EqualizerDefaults defaultSchemeItem : defaultSchemes) {
                Context context2 = getContext();
                short bandCount2 = this.bandCount;
                if (context2 == null) {
                    Intrinsics.throwParameterIsNullException("context");
                    throw null;
                }
                String string = context2.getString(defaultSchemeItem.nameResId);
                EqualizerDefaults.Companion companion = EqualizerDefaults.companion;
                List<Float> defaultValues = defaultSchemeItem.defaultValues;
                if (companion == null) {
                    throw null;
                }
                // Fit the default values to the device's band count
                Collection values;
                // With fewer than two bands nothing can be interpolated, so each band gets 0; for
                // example, bandCount 1 yields [0.0].
                if (bandCount2 < 2) {
                    Iterable bandRange = RangesKt.until(0, bandCount2);
                    values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(bandRange, 10));
                    Iterator iterator = bandRange.iterator();
                    while (iterator.hasNext()) {
                        ((IntIterator) iterator).nextInt();
                        values.add(0.0F);
                    }
                } else {
                    // When the lengths match, the defaults are copied unchanged.
                    int valueCount = (short) defaultValues.size();
                    if (valueCount == bandCount2) {
                        values = CollectionsKt.toList((Iterable) defaultValues);
                    } else {
                        // Otherwise the curve is resampled. After the decrement, valueCount is the
                        // last source index, so step maps band 0 to the first default and lastBand
                        // to the last one. Example: 10 defaults onto 5 bands gives step 9/4 =
                        // 2.25.
                        valueCount--;
                        int lastBand = bandCount2 - 1;
                        float step = (float) valueCount / lastBand;
                        Iterable bandRange = RangesKt.until(0, bandCount2);
                        values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(bandRange, 10));
                        Iterator iterator = bandRange.iterator();
                        while (iterator.hasNext()) {
                            int band = ((IntIterator) iterator).nextInt();
                            if (EqualizerDefaults.companion == null) {
                                throw null;
                            }
                            float value;
                            // The two end bands copy the first and last default exactly; bands in
                            // between interpolate linearly.
                            if (band <= 0) {
                                value = ((Number) CollectionsKt.first(defaultValues)).floatValue();
                            } else if (band < lastBand) {
                                // position is a fractional source index; with step 2.25, band 2
                                // gives 4.5, which is halfway between defaults[4] and defaults[5].
                                float position = band * step;
                                int index = (int) Math.floor(position);
                                value = ((Number) defaultValues.get(index)).floatValue();
                                float fraction = position - index;
                                // A fraction below epsilon means the position lies on a source
                                // index, so that default is used as is. If the next index is
                                // within epsilon above the position, the next default is taken
                                // instead of interpolating.
                                if (!(fraction < EqualizerDefaults.getEpsilon())) {
                                    index++;
                                    float nextValue = ((Number) defaultValues.get(index)).floatValue();
                                    value = index - position < EqualizerDefaults.getEpsilon() ? nextValue
                                            : (nextValue - value) * fraction + value;
                                }
                            } else {
                                // An empty default list throws NoSuchElementException here, as
                                // first() already does for band 0.
                                if (defaultValues.isEmpty()) {
                                    throw new NoSuchElementException("List is empty.");
                                }
                                value = ((Number) defaultValues.get(CollectionsKt.getLastIndex(defaultValues))).floatValue();
                            }
                            values.add(value);
                        }
                    }
                }
                // Copied into a mutable list, which becomes the scheme's band values.
                List bandValues = CollectionsKt.toMutableList(values);
                long id = defaultSchemeItem.id;
                Intrinsics.checkExpressionValueIsNotNull(string, "name");
                arrayList.add(new EqualizerScheme(id, false, string, bandValues));
            }
            EqualizerDao schemeDao2 = EqualizerDao.INSTANCE;
            Context context3 = getContext();
            if (schemeDao2 == null) {
                throw null;
            }
            // Each seeded scheme is saved separately through EqualizerDao, then read back below
            // together with every other row.
            for (EqualizerScheme equalizerScheme : (ArrayList<EqualizerScheme>) arrayList) {
                EqualizerDao.INSTANCE.save(context3, equalizerScheme);
            }
        }
        EqualizerDao schemeDao3 = EqualizerDao.INSTANCE;
        Context context4 = getContext();
        if (schemeDao3 == null) {
            throw null;
        }
        Iterable savedSchemes;
        if (context4 == null || (savedSchemes = DbHelper.query(DbHelper.INSTANCE, context4, "EQUALIZER_SCHEME",
                EqualizerDao.COLUMNS, null, null, null, null, false, 248)) == null) {
            // A null query result becomes an empty list, which leaves schemes empty.
            savedSchemes = EmptyList.INSTANCE;
        }
        // Every row is wrapped by addScheme; a repeated id replaces the earlier item.
        for (EqualizerScheme savedScheme : (Iterable<EqualizerScheme>) savedSchemes) {
            addScheme(savedScheme);
        }
        PlaybackSettings settings = PlaybackSettings.INSTANCE;
        if (settings == null) {
            throw null;
        }
        // The stored selection is checked against the loaded ids; an id that was not loaded falls
        // back to EqualizerDefaults.DEFAULT.
        long longValue = ((Number) PlaybackSettings.equalizerSchemeIdDelegate.getValue(settings,
                PlaybackSettings.delegatedProperties[2])).longValue();
        if (!this.schemes.containsKey(Long.valueOf(longValue))) {
            if (EqualizerDefaults.companion == null) {
                throw null;
            }
            longValue = EqualizerDefaults.DEFAULT.id;
        }
        // Because currentSchemeId is still -1, this fires the selection listener whenever the id
        // is loaded. If even the default id is absent, nothing is selected and the field stays -1.
        selectScheme(longValue);
    }

    /**
     * Returns a new sorted list of the ids, built from a copy of the key set.
     */
    public final List<Long> getSchemeIds() {
        Set<Long> keySet = this.schemes.keySet();
        Intrinsics.checkExpressionValueIsNotNull(keySet, "schemas.keys");
        return CollectionsKt.sorted((Iterable) CollectionsKt.toList(keySet));
    }

    /**
     * Returns 0 for an unknown scheme id, a null scheme, or a band index outside the values list,
     * because getOrNull yields null there.
     */
    public final float getBandValue(long schemeId, int bandIndex) {
        SchemeItem schemeItem = this.schemes.get(Long.valueOf(schemeId));
        float bandValue = 0.0F;
        if (schemeItem != null) {
            EqualizerScheme scheme = schemeItem.scheme;
            if (scheme != null) {
                Float value = CollectionsKt.getOrNull(scheme.values, bandIndex);
                if (value != null) {
                    bandValue = value;
                }
            }
        }
        return bandValue;
    }

    /**
     * Does nothing when the id is already current or not loaded. Otherwise it flushes the outgoing
     * scheme first, while currentSchemeId still names that scheme.
     */
    public final void selectScheme(long schemeId) {
        if (this.currentSchemeId != schemeId && this.schemes.containsKey(Long.valueOf(schemeId))) {
            saveScheme(this.currentSchemeId);
            this.currentSchemeId = schemeId;
            PlaybackSettings settings = PlaybackSettings.INSTANCE;
            if (settings == null) {
                throw null;
            }
            // The id is stored before the listener runs, so a listener that reads PlaybackSettings
            // sees the new value.
            PlaybackSettings.equalizerSchemeIdDelegate.setValue(settings, PlaybackSettings.delegatedProperties[2],
                    Long.valueOf(schemeId));
            this.onSchemeSelectedListener.invoke(Long.valueOf(schemeId));
        }
    }

    /**
     * Writes EDITABLE, NAME and BANDS_VALUES to the row whose ID matches, but only while enabled
     * is true, and then clears enabled, so a second call writes nothing until the flag is set
     * again. Unknown ids return without doing anything.
     */
    public final void saveScheme(long schemeId) {
        SchemeItem schemeItem = this.schemes.get(Long.valueOf(schemeId));
        if (schemeItem != null) {
            EqualizerScheme scheme = schemeItem.scheme;
            if (scheme != null) {
                if (!scheme.enabled) {
                    return;
                }
                EqualizerDao schemeDao = EqualizerDao.INSTANCE;
                Context context = getContext();
                if (schemeDao == null) {
                    throw null;
                }
                if (context != null) {
                    DbHelper dbHelper = DbHelper.INSTANCE;
                    Pair[] columns = new Pair[3];
                    // EDITABLE is stored as 1 or 0.
                    Integer editable = scheme.editable ? 1 : 0;
                    columns[0] = new Pair<>("EDITABLE", editable);
                    String name = scheme.name;
                    columns[1] = new Pair<>("NAME", name);
                    String bandsValues = scheme.bandsValuesToString();
                    columns[2] = new Pair<>("BANDS_VALUES", bandsValues);
                    HashMap columnValues = MapsKt.hashMapOf(columns);
                    Long id = scheme.id;
                    if (id == null) {
                        Intrinsics.throwParameterIsNullException("whereValue");
                        throw null;
                    }
                    // buildWhereClause turns the ID map into the clause string and argument list
                    // that the update uses.
                    Pair where = dbHelper.buildWhereClause(MapsKt.hashMapOf(new Pair[]{new Pair("ID", id)}));
                    String whereClause = (String) where.getFirst();
                    List whereArgs = (List) where.getSecond();
                    SQLiteDatabase database = DatabaseHolder.companion.getDatabase(context);
                    int updatedRows;
                    if (database != null) {
                        ContentValues contentValues = dbHelper.toContentValues(columnValues);
                        // The row count becomes 0 when there is no database or tryOrNull yields
                        // null, and the count is then discarded; enabled is cleared even when
                        // nothing was written.
                        Integer result = AppUtils.tryOrNull(new UpdateRequest(whereArgs, "EQUALIZER_SCHEME",
                                contentValues, whereClause, database));
                        if (result != null) {
                            updatedRows = result;
                        } else {
                            updatedRows = 0;
                        }
                    } else {
                        updatedRows = 0;
                    }
                    Integer.valueOf(updatedRows);
                }
                scheme.enabled = false;
                return;
            }
        }
    }

    /**
     * Reads the app-wide context from AppContext and throws UninitializedPropertyAccessException
     * if it was never set, so every database step in this class needs it set first.
     */
    public final Context getContext() {
        Context context = AppContext.context;
        if (context == null) {
            throw new UninitializedPropertyAccessException("lateinit property " + "context" + " has not been initialized");
        }
        return context;
    }

    /**
     * Gives the scheme two fresh signals and points its name and band callbacks at them through
     * NameListener and BandListener, so changes reported by the scheme reach the SchemeItem's
     * subscribers. An existing entry with the same id is replaced, along with its signals.
     */
    public final void addScheme(EqualizerScheme equalizerScheme) {
        ObservableSignal<String> observableSignal = new ObservableSignal<>(null, null, 3);
        equalizerScheme.onNameChangedListener = new NameListener(observableSignal);
        ObservableSignal<Integer> observableSignal2 = new ObservableSignal<>(null, null, 3);
        equalizerScheme.onBandChangedListener = new BandListener(observableSignal2);
        SchemeItem schemeItem = new SchemeItem(equalizerScheme, observableSignal, observableSignal2);
        this.schemes.put(Long.valueOf(equalizerScheme.id), schemeItem);
    }

    /**
     * Pairs a scheme with the signals its callbacks dispatch to; subscribers attach through
     * getNameListeners and getBandListeners.
     */
    public static final class SchemeItem {
        public final ObservableSignal<Integer> bandListeners;
        public final ObservableSignal<String> nameListeners;
        public final EqualizerScheme scheme;

        public SchemeItem(EqualizerScheme equalizerScheme, ObservableSignal<String> observableSignal, ObservableSignal<Integer> observableSignal2) {
            if (equalizerScheme == null) {
                Intrinsics.throwParameterIsNullException("scheme");
                throw null;
            } else if (observableSignal == null) {
                Intrinsics.throwParameterIsNullException("onNameChangedListenersContainer");
                throw null;
            } else if (observableSignal2 != null) {
                this.scheme = equalizerScheme;
                this.nameListeners = observableSignal;
                this.bandListeners = observableSignal2;
            } else {
                Intrinsics.throwParameterIsNullException("onBandChangedListenersContainer");
                throw null;
            }
        }

        public final ObservableSignal<Integer> getBandListeners() {
            return this.bandListeners;
        }

        public final ObservableSignal<String> getNameListeners() {
            return this.nameListeners;
        }

        /**
         * Value equality over all three fields, consistent with hashCode.
         */
        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof SchemeItem) {
                    SchemeItem other = (SchemeItem) o;
                    if (Intrinsics.areEqual(this.scheme, other.scheme) && Intrinsics.areEqual(this.nameListeners, other.nameListeners)
                            && Intrinsics.areEqual(this.bandListeners, other.bandListeners)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            EqualizerScheme equalizerScheme = this.scheme;
            // Combines the three field hashes with multiplier 31 and treats null as 0.
            int result = (equalizerScheme != null ? equalizerScheme.hashCode() : 0) * 31;
            ObservableSignal<String> names = this.nameListeners;
            result = (result + (names != null ? names.hashCode() : 0)) * 31;
            ObservableSignal<Integer> bands = this.bandListeners;
            return result + (bands != null ? bands.hashCode() : 0);
        }

        @Override
        public String toString() {
            return new StringBuilder("Item(scheme=").append(this.scheme).append(", onNameChangedListenersContainer=")
                    .append(this.nameListeners).append(", onBandChangedListenersContainer=").append(this.bandListeners)
                    .append(")").toString();
        }
    }
}
