/*
 * Updates the rows matched by the where clause with the given values when invoked. It returns the
 * number of rows changed, as reported by SQLiteDatabase.update.
 */
package app.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.util.Log

class UpdateRequest(
    val args: List<Any>?,
    val table: String,
    val values: ContentValues,
    val whereClause: String,
    val database: SQLiteDatabase) : () -> Int {
    override fun invoke(): Int {
        // Each arg is bound by its toString() text, and null args become an empty array of bind
        // values.
        val queryParamArgs = args?.map { it.toString() }?.toTypedArray() ?: emptyArray()
        Log.d("FolderplayerLogs_" + "a.a.a.b.a.j.f", "Update in table $table '$values' by where '$whereClause' " +
                "with args [${queryParamArgs.joinToString(", ")}]")
        return database.update(table, values, whereClause, queryParamArgs)
    }
}
