/*
 * Inserts one row of ContentValues into a table after logging the table and values.
 * SQLiteDatabase.insert returns the new row id, or -1 on error, so invoke yields true for any id
 * of zero or more and false for -1.
 */
package app.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class InsertRunnable extends Lambda implements Function0 {
    public final SQLiteDatabase $database;
    public final String $table;
    public final ContentValues $values;

    public InsertRunnable(String table, ContentValues values, SQLiteDatabase database) {
        super(0);
        this.$table = table;
        this.$values = values;
        this.$database = database;
    }

    @Override
    public Object invoke() {
        Intrinsics.checkExpressionValueIsNotNull("a.a.a.b.a.j.f", "TAG");
        String message = "Insert into table " + this.$table + " '" + this.$values + '\'';
        if (message != null) {
            Log.d("FolderplayerLogs_" + "a.a.a.b.a.j.f", message);
            // The null column hack means that empty ContentValues cannot produce a row.
            return Boolean.valueOf(this.$database.insert(this.$table, null, this.$values) >= 0);
        }
        Intrinsics.throwParameterIsNullException("message");
        throw null;
    }
}
