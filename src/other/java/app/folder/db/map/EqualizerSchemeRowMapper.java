/*
 * Rebuilds an EqualizerScheme from the cursor's current row by reading the ID, EDITABLE, NAME and
 * BANDS_VALUES columns. The band string is split into float levels, and that list is passed to p.a
 * together with EqualizerManager.config.bandsCount and a 0 float before the scheme is constructed.
 * The cursor must already sit on a row.
 */
package app.folder.db.map;

import app.equalizer.scheme.EqualizerManager;
import app.equalizer.scheme.EqualizerScheme;

import android.database.Cursor;

import f.c.a.a.d.n.p;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import h.r.d_2;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class EqualizerSchemeRowMapper extends Lambda implements Function1 {
    public static final EqualizerSchemeRowMapper INSTANCE = new EqualizerSchemeRowMapper();

    public EqualizerSchemeRowMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        Cursor cursor = (Cursor) o;
        if (cursor == null) {
            Intrinsics.throwParameterIsNullException("cursor");
            throw null;
        }
        // getColumnIndex returns -1 for a missing column, and reading column -1 throws.
        long id = cursor.getLong(cursor.getColumnIndex("ID"));
        EqualizerDao equalizerDao = EqualizerDao.INSTANCE;
        boolean editable = true;
        String editableColumn = "EDITABLE";
        // Only a stored 1 counts as editable; 0 and every other value give false.
        if (cursor.getInt(cursor.getColumnIndex(editableColumn)) != 1) {
            editable = false;
        }
        EqualizerDao nameDao = EqualizerDao.INSTANCE;
        String nameColumn = "NAME";
        String name = cursor.getString(cursor.getColumnIndex(nameColumn));
        // A null NAME or BANDS_VALUES throws here rather than producing a scheme.
        Intrinsics.checkExpressionValueIsNotNull(name, "cursor.getString(cursor.…mnIndex(FIELD_NAME_NAME))");
        EqualizerDao valuesDao = EqualizerDao.INSTANCE;
        String valuesColumn = "BANDS_VALUES";
        String bandsValues = cursor.getString(cursor.getColumnIndex(valuesColumn));
        Intrinsics.checkExpressionValueIsNotNull(bandsValues, "cursor.getString(cursor.…Index(FIELD_NAME_VALUES))");
        EqualizerScheme.Companion.getClass();
        // Band levels are stored separated by "|"; entries that are no number become 0
        Iterable parts = StringsKt.split$default(bandsValues, new String[]{"|"}, false, 0, 6, null);
        Collection levels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
        Iterator iterator = parts.iterator();
        while (iterator.hasNext()) {
            float level = 0.0F;
            String part = (String) iterator.next();
            if (part == null) {
                Intrinsics.throwParameterIsNullException("$this$toFloatOrNull");
                throw null;
            }
            Float parsed;
            try {
                // Parsing is tried only when the pattern matches, and a NumberFormatException is
                // caught as well, so either failure leaves the level at 0. Example: "2|abc" gives
                // [2.0, 0.0].
                if (d_2.a.c.matcher(part).matches()) {
                    parsed = Float.parseFloat(part);
                } else {
                    parsed = null;
                }
            } catch (NumberFormatException e) {
                parsed = null;
            }
            if (parsed != null) {
                level = parsed;
            }
            levels.add(level);
        }
        List bandLevels = CollectionsKt.toMutableList(levels);
        EqualizerManager.Companion.getClass();
        // The band count is read from the shared EqualizerManager config at mapping time.
        p.a(bandLevels, EqualizerManager.config.bandsCount, Float.valueOf(0.0F));
        return new EqualizerScheme(id, editable, name, bandLevels);
    }
}
