/*
 * Builds and runs SQL against the database that DatabaseHolder returns for a context: SELECT
 * queries assembled from optional where, order and limit parts, inserts from a field-to-value map,
 * and deletes keyed on one field. Each database call is wrapped in a callable object and handed to
 * an AppUtils runner. A query falls back to an empty list, and an insert falls back to false, when
 * the database is null or the runner gives nothing back. buildWhere turns a map into a placeholder
 * clause plus a matching argument list, and toContentValues copies a map into ContentValues
 * through a Parcel.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import app.common.AppUtils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DbHelper {
    public static final DbHelper INSTANCE = new DbHelper();

    // Each set bit of mask puts the matching argument back to its default value
    public static List query$default(DbHelper dbHelper, Context context, String table, Function1 entityConstructor,
                                     String where, List list, Integer limit, String order, boolean asc, int mask) {
        // Example: mask 72 (8 + 64) clears where and order, so the query gets neither a WHERE nor
        // an ORDER BY part. Bit 128 sets asc back to true rather than to null.
        if ((mask & 8) != 0) {
            where = null;
        }
        if ((mask & 16) != 0) {
            list = null;
        }
        if ((mask & 32) != 0) {
            limit = null;
        }
        if ((mask & 64) != 0) {
            order = null;
        }
        if ((mask & 128) != 0) {
            asc = true;
        }
        // A null receiver ends in a NullPointerException from throw null, not a named-parameter
        // error.
        if (dbHelper == null) {
            throw null;
        }
        if (context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        }
        if (table == null) {
            Intrinsics.throwParameterIsNullException("table");
            throw null;
        }
        if (entityConstructor == null) {
            Intrinsics.throwParameterIsNullException("entityConstructor");
            throw null;
        }
        // A null database skips the query and returns the shared empty list.
        SQLiteDatabase database = DatabaseHolder.INSTANCE.getDatabase(context);
        if (database != null) {
            // The where text is appended as given after " WHERE ", so any placeholders in it must
            // line up with the values in list.
            String whereClause = where != null ? " WHERE " + where : "";
            String limitClause = limit != null ? " LIMIT " + limit.intValue() : "";
            String orderClause = order != null
                    ? " ORDER BY " + order + ' ' + (asc ? "ASC" : "DESC")
                    : "";
            // Clauses go in the order SQLite requires: WHERE, ORDER BY, LIMIT. Example: table T,
            // where "ID=?", order NAME, asc false and limit 5 give "SELECT * FROM T WHERE ID=?
            // ORDER BY NAME DESC LIMIT 5".
            String sql = "SELECT * FROM " + table + whereClause + orderClause + limitClause;
            // A null result from the runner falls through to the empty list below.
            List queried = (ArrayList) AppUtils.runOrNull(new QueryRunnable(list, sql, database, entityConstructor));
            if (queried != null) {
                return queried;
            }
        }
        return EmptyList.INSTANCE;
    }

    /**
     * Converts the map's entries to pairs in iteration order, joins one "key=?" per entry through
     * WhereClauseMapper, and collects the values in that same order. Example: {A=1, B=null} gives
     * the clause "A=?" and "B=?" joined by the separator, with the values [1, ""]. A null map
     * throws.
     */
    public final Pair<String, List<Object>> buildWhere(Map<String, ? extends Object> map) {
        Iterable where;
        if (map != null) {
            if (map.size() != 0) {
                Iterator it = map.entrySet().iterator();
                if (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    // A single entry uses listOf and skips building an ArrayList.
                    if (!it.hasNext()) {
                        where = CollectionsKt.listOf(new Pair(entry.getKey(), entry.getValue()));
                    } else {
                        ArrayList arrayList = new ArrayList(map.size());
                        arrayList.add(new Pair(entry.getKey(), entry.getValue()));
                        do {
                            Map.Entry nextEntry = (Map.Entry) it.next();
                            arrayList.add(new Pair(nextEntry.getKey(), nextEntry.getValue()));
                        } while (it.hasNext());
                        where = arrayList;
                    }
                } else {
                    where = EmptyList.INSTANCE;
                }
            } else {
                where = EmptyList.INSTANCE;
            }
            String whereClause = CollectionsKt.joinToString$default(where, ",", null, null, 0, null, WhereClauseMapper.INSTANCE, 30, null);
            ArrayList<Object> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(where, 10));
            for (Pair pair : (Iterable<Pair>) where) {
                Object value = pair.getSecond();
                // A null value becomes an empty string, so the argument list keeps one entry per
                // placeholder.
                if (value == null) {
                    value = "";
                }
                values.add(value);
            }
            return new Pair<>(whereClause, values);
        }
        Intrinsics.throwParameterIsNullException("$this$toList");
        throw null;
    }

    /**
     * Returns true only when InsertRunnable reports a row id of zero or more. FalseOnError turns
     * any error passed to it into false, and a null database also gives false.
     */
    public final boolean insert(Context context, String table, Map<String, ? extends Object> fieldsWithValues) {
        if (context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        }
        if (table == null) {
            Intrinsics.throwParameterIsNullException("table");
            throw null;
        }
        if (fieldsWithValues == null) {
            Intrinsics.throwParameterIsNullException("fieldsWithValues");
            throw null;
        }
        SQLiteDatabase database = DatabaseHolder.INSTANCE.getDatabase(context);
        if (database != null) {
            ContentValues values = toContentValues(fieldsWithValues);
            return ((Boolean) AppUtils.runOrElse(new InsertRunnable(table, values, database), FalseOnError.INSTANCE)).booleanValue();
        }
        return false;
    }

    public final void deleteWhere(Context context, String table, String whereField, Object whereValue) {
        if (context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        }
        if (table == null) {
            Intrinsics.throwParameterIsNullException("table");
            throw null;
        }
        if (whereField == null) {
            Intrinsics.throwParameterIsNullException("whereField");
            throw null;
        }
        if (whereValue == null) {
            Intrinsics.throwParameterIsNullException("whereValue");
            throw null;
        }
        // The map holds one pair, so the clause is just "whereField=?" with whereValue as its only
        // argument.
        Pair<String, List<Object>> where = buildWhere(MapsKt.hashMapOf(new Pair[]{new Pair(whereField, whereValue)}));
        String whereClause = where.getFirst();
        List<Object> whereArgs = where.getSecond();
        SQLiteDatabase database = DatabaseHolder.INSTANCE.getDatabase(context);
        if (database != null) {
            // Nothing is returned, and a null database makes the call do nothing.
            AppUtils.runSafely(new ItemType(whereArgs, whereClause, database, table));
        }
    }

    /**
     * Writes the map into a Parcel, then reads it back as ContentValues.
     */
    public final ContentValues toContentValues(Map<String, ? extends Object> cvm) {
        ContentValues contentValues;
        Parcel parcel = Parcel.obtain();
        parcel.writeMap(cvm);
        // Writing leaves the position at the end, so it must be rewound to 0 before
        // createFromParcel reads from the start.
        parcel.setDataPosition(0);
        contentValues = ContentValues.CREATOR.createFromParcel(parcel);
        // The parcel goes back to the pool only after the read; it must not be used after recycle.
        parcel.recycle();
        Intrinsics.checkExpressionValueIsNotNull(contentValues, "contentValues");
        return contentValues;
    }
}
