/*
 * Counts rows by compiling caller-supplied SQL against a given database and returning the single
 * long it yields, after logging the table and SQL. The constructor captures the table name, SQL
 * and database, and invoke does the work, so the object can be passed to a runner that calls it
 * later.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CountQuery extends Lambda implements Function0 {
    public final SQLiteDatabase $database;
    public final String $sql;
    public final String $tableName;

    public CountQuery(String tableName, String sql, SQLiteDatabase database) {
        super(0);
        this.$tableName = tableName;
        this.$sql = sql;
        this.$database = database;
    }

    @Override
    public Object invoke() {
        Intrinsics.checkExpressionValueIsNotNull("a.a.a.b.a.j.f", "TAG");
        String message = "Query from table " + this.$tableName + " count by '" + this.$sql + '\'';
        if (message != null) {
            Log.d("FolderplayerLogs_" + "a.a.a.b.a.j.f", message);
            // The SQL must yield a single row with a single numeric column, or simpleQueryForLong
            // throws.
            // The statement is closed once the count is read.
            try (SQLiteStatement statement = this.$database.compileStatement(this.$sql)) {
                // The count is boxed as a Long because invoke returns Object.
                return Long.valueOf(statement.simpleQueryForLong());
            }
        }
        Intrinsics.throwParameterIsNullException("message");
        throw null;
    }
}
