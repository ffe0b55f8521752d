/*
 * Saves an equalizer scheme as one EQUALIZER_SCHEME row through DbHelper.insert, and exposes the
 * mapper that reads such rows back.
 */
package app.folder.db.map;

import app.equalizer.scheme.EqualizerScheme;

import app.database.DbHelper;

import android.content.Context;
import android.database.Cursor;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

public final class EqualizerDao {
    public static final EqualizerDao INSTANCE = new EqualizerDao();
    public static final Function1<Cursor, EqualizerScheme> rowMapper = EqualizerSchemeRowMapper.INSTANCE;

    /**
     * Returns null when context is null; otherwise returns the insert result. A null scheme
     * throws.
     */
    public final Boolean save(Context context, EqualizerScheme scheme) {
        Boolean saved;
        if (scheme != null) {
            if (context != null) {
                DbHelper dbHelper = DbHelper.INSTANCE;
                Pair[] fields = new Pair[4];
                fields[0] = new Pair<>("ID", Long.valueOf(scheme.id));
                // EDITABLE is written as 1 when locked is true and as 0 otherwise. The row mapper
                // reads exactly 1 back as true.
                int editable = 1;
                if (!scheme.locked) {
                    editable = 0;
                }
                fields[1] = new Pair<>("EDITABLE", Integer.valueOf(editable));
                fields[2] = new Pair<>("NAME", scheme.name);
                // The reader splits BANDS_VALUES on "|" and turns each part into a float.
                fields[3] = new Pair<>("BANDS_VALUES", scheme.joinValues());
                saved = Boolean.valueOf(dbHelper.insert(context, "EQUALIZER_SCHEME", MapsKt.hashMapOf(fields)));
            } else {
                saved = null;
            }
            return saved;
        }
        Intrinsics.throwParameterIsNullException("scheme");
        throw null;
    }
}
