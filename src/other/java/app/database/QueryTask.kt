/*
 * Runs a raw SQL query when invoked and returns one item per result row, in cursor order, built by
 * rowMapper. Arguments are bound by their toString() text, and null args give no bind values.
 */
package app.database

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log

class QueryTask(
    val args: List<Any>?,
    val sql: String,
    val database: SQLiteDatabase,
    val rowMapper: (Cursor) -> Any) : () -> List<Any?> {
    override fun invoke(): List<Any?> {
        val list = mutableListOf<Any>()
        val queryParamArgs = args?.map { it.toString() }?.toTypedArray() ?: emptyArray()
        Log.d("FolderplayerLogs_" + "a.a.a.b.a.j.f", "Query by '$sql' with args [${queryParamArgs.joinToString(", ")}]")
        val cursor = database.rawQuery(sql, queryParamArgs)
        // The cursor starts before the first row, so an empty result returns an empty list.
        while (cursor.moveToNext()) {
            // rowMapper reads the cursor's current row.
            list += rowMapper(cursor)
        }
        cursor.close()
        return list
    }
}
