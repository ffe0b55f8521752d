/*
 * Deletes matching table rows when invoked. Each argument is bound by its toString() text, and the
 * where clause and arguments are logged before the delete runs.
 */
package app.database

import android.database.sqlite.SQLiteDatabase
import android.util.Log

class DeleteTask(
    val args: List<Any>?,
    val whereClause: String,
    val database: SQLiteDatabase,
    val table: String) : () -> Unit {
    override fun invoke() {
        // Null args become an empty array, so the delete runs with no bind values.
        val queryParamArgs = args?.map { it.toString() }?.toTypedArray() ?: emptyArray()
        Log.d("FolderplayerLogs_" + "a.a.a.b.a.j.f", "Removing by '$whereClause' by args '[${queryParamArgs.joinToString(", ")}]'")
        database.delete(table, whereClause, queryParamArgs)
    }
}
