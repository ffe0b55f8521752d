/*
 * Provides helpers that read, count, delete, update and insert SQLite rows. The "Simple" and
 * "Ands" variants turn one field or a map of fields into an AND-joined "field=?" clause with
 * matching args through getAndWhereClause, then hand off to queryList, queryCount, remove or
 * update. Each of those raw methods gets the database from DbManager.getDb and returns an empty
 * list, 0 or false when it is null. They turn every argument into a string with genArgs, log the
 * statement, and map a null from the Utils wrappers to the same empty result. Writes build their
 * ContentValues with hashMapToContentValues.
 */
package ru.melvovio.folderplayer.utils.managers.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import ru.melvovio.folderplayer.utils.Utils
import ru.melvovio.folderplayer.utils.managers.Logger

@Suppress("unused")
object DbUtils {

    private const val TAG = "DbUtils"

    /**
     * The limit of 1 means at most one row is built, and firstOrNull yields null both when nothing
     * matches and when the query fails.
     */
    fun <T> queryOneWithSimpleWhere(
            context: Context,
            table: String,
            entityConstructor: Cursor.() -> T,
            whereField: String,
            whereValue: Any
    ) = queryListWithSimpleWhere(context, table, entityConstructor, whereField, whereValue, 1).firstOrNull()

    fun <T> queryOneWithAndsWhere(
            context: Context,
            table: String,
            entityConstructor: Cursor.() -> T,
            whereFieldsWithValues: Map<String, Any?>
    ) = queryListWithAndsWhere(context, table, entityConstructor, whereFieldsWithValues, 1).firstOrNull()

    fun <T> queryOne(
            context: Context,
            table: String,
            entityConstructor: Cursor.() -> T,
            whereClause: String? = null,
            whereArgs: List<Any>? = null
    ) = queryList(context, table, entityConstructor, whereClause, whereArgs, 1).firstOrNull()

    fun <T> queryListWithSimpleWhere(
            context: Context,
            table: String,
            entityConstructor: Cursor.() -> T,
            whereField: String,
            whereValue: Any,
            limit: Int? = null,
            sortBy: String? = null,
            sortPositive: Boolean = true
    ) = queryListWithAndsWhere(
            context,
            table,
            entityConstructor,
            hashMapOf(whereField to whereValue),
            limit,
            sortBy,
            sortPositive
    )

    /**
     * Example: {"a" to 1, "b" to "x"} becomes the clause "a=? AND b=?" with args [1, "x"], which
     * genArgs later turns into ["1", "x"].
     */
    fun <T> queryListWithAndsWhere(
            context: Context,
            table: String,
            entityConstructor: Cursor.() -> T,
            whereFieldsWithValues: Map<String, Any?>,
            limit: Int? = null,
            sortBy: String? = null,
            sortPositive: Boolean = true
    ) = getAndWhereClause(whereFieldsWithValues).let { (whereClause, whereArgs) ->
        queryList(
                context,
                table,
                entityConstructor,
                whereClause,
                whereArgs,
                limit,
                sortBy,
                sortPositive
        )
    }

    /**
     * Fragments are appended in the order SQL requires. Example: whereClause "id=?", sortBy
     * "name", sortPositive false and limit 5 give "SELECT * FROM t WHERE id=? ORDER BY name DESC
     * LIMIT 5". The table and sortBy go into the SQL text as they are, while where values are
     * passed as ? args.
     */
    fun <T> queryList(
            context: Context,
            table: String,
            entityConstructor: Cursor.() -> T,
            whereClause: String? = null,
            whereArgs: List<Any>? = null,
            limit: Int? = null,
            sortBy: String? = null,
            sortPositive: Boolean = true
    ): List<T> {
        val db = DbManager.getDb(context) ?: return emptyList()
        val whereString = whereClause?.let { " WHERE $it" }?: ""
        val limitString = limit?.let { " LIMIT $it" }?: ""
        val sortString = sortBy?.let { " ORDER BY $it ${if (sortPositive) "ASC" else "DESC"}" }?: ""
        val query = "SELECT * FROM $table$whereString$sortString$limitString"
        return Utils.tryOrNull {
            val args = genArgs(whereArgs)
            Logger.d(TAG, "Query by '$query' with args ${argsToString(args)}")
            // The cursor is closed also when a row fails; then the whole result falls back to an
            // empty list.
            db.rawQuery(query, args).use { cursor ->
                mutableListOf<T>().apply {
                    // entityConstructor runs with the cursor as its receiver, positioned on the
                    // current row. It should only read columns, because moving the cursor would
                    // change which rows this loop visits.
                    while (cursor.moveToNext()) {
                        add(entityConstructor(cursor))
                    }
                }
            }
        } ?: emptyList()
    }

    fun removeWithSimpleWhere(
            context: Context,
            table: String,
            whereField: String,
            whereValue: Any
    ) = removeWithAndsWhere(
            context,
            table,
            hashMapOf(whereField to whereValue)
    )

    fun removeWithAndsWhere(
            context: Context,
            table: String,
            whereFieldsWithValues: Map<String, Any?>
    ) = getAndWhereClause(whereFieldsWithValues).let { (whereClause, whereArgs) ->
        remove(
                context,
                table,
                whereClause,
                whereArgs
        )
    }

    /**
     * When whereClause is null, SQLiteDatabase.delete removes every row of the table, and clearDb
     * relies on this. The deleted-row count from delete is discarded.
     */
    fun remove(context: Context,
               table: String,
               whereClause: String? = null,
               whereArgs: List<Any>? = null
    ) {
        val db = DbManager.getDb(context) ?: return
        Utils.tryCatch({
            val args = genArgs(whereArgs)
            Logger.d(TAG, "Removing by '$whereClause' by args '${argsToString(args)}'")
            db.delete(table, whereClause, args)
        })
    }

    fun queryCountWithSimpleWhere(
            context: Context,
            table: String,
            whereField: String,
            whereValue: Any
    ) = queryCountWithAndsWhere(
            context,
            table,
            hashMapOf(whereField to whereValue)
    )

    fun queryCountWithAndsWhere(
            context: Context,
            table: String,
            whereFieldsWithValues: Map<String, Any?>
    ) = getAndWhereClause(whereFieldsWithValues).let { (whereClause, whereValues) ->
        queryCount(
                context,
                table,
                whereClause,
                whereValues
        )
    }

    fun queryCount(
            context: Context,
            table: String,
            whereClause: String? = null,
            whereArgs: List<Any>? = null
    ): Long {
        // A missing database or a failure also yields 0, so callers cannot tell these cases apart
        // from an empty match.
        val db = DbManager.getDb(context) ?: return 0
        val whereString = whereClause?.let { " WHERE $it" } ?: ""
        val query = "SELECT COUNT(*) FROM $table$whereString"
        return Utils.tryOrNull {
            Logger.d(TAG, "Query from table $table count by '$query'")
            // The compiled statement is closed by use. Each arg is bound as text in order, and
            // simpleQueryForLong reads the single COUNT(*) value.
            db.compileStatement(query).use {
                it.bindAllArgsAsStrings(genArgs(whereArgs))
                it.simpleQueryForLong()
            }
        } ?: 0
    }

    /**
     * This overload chain narrows step by step: one field and value becomes a map, then a where
     * map, then getAndWhereClause, then update. The Int row count flows back through every step.
     */
    fun updateWithSimpleWhere(
            context: Context,
            table: String,
            updateField: String,
            updateValue: Any,
            whereField: String,
            whereValue: Any
    ) = updateWithSimpleWhere(
            context,
            table,
            hashMapOf(updateField to updateValue),
            whereField,
            whereValue
    )

    fun updateWithSimpleWhere(
            context: Context,
            table: String,
            fieldsWithValues: Map<String, Any?>,
            whereField: String,
            whereValue: Any
    ) = updateWithAndsWhere(
            context,
            table,
            fieldsWithValues,
            hashMapOf(whereField to whereValue)
    )

    /**
     * Wraps the single updated field in a map so the map-based overload below does the work.
     */
    fun updateWithAndsWhere(
            context: Context,
            table: String,
            updateField: String,
            updateValue: Any,
            whereFieldsWithValues: Map<String, Any?>
    ) = updateWithAndsWhere(
            context,
            table,
            hashMapOf(updateField to updateValue),
            whereFieldsWithValues
    )

    fun updateWithAndsWhere(
            context: Context,
            table: String,
            fieldsWithValues: Map<String, Any?>,
            whereFieldsWithValues: Map<String, Any?>
    ) = getAndWhereClause(whereFieldsWithValues).let { (whereClause, whereValues) ->
        update(
                context,
                table,
                fieldsWithValues,
                whereClause,
                whereValues
        )
    }

    fun update(
            context: Context,
            table: String,
            updateField: String,
            updateValue: Any,
            whereClause: String? = null,
            whereArgs: List<Any>? = null
    ) = update(
            context,
            table,
            hashMapOf(updateField to updateValue),
            whereClause,
            whereArgs
    )

    /**
     * Returns the number of affected rows from db.update, or 0 when the database is missing or the
     * call fails. A null whereClause updates every row.
     */
    fun update(
            context: Context,
            table: String,
            fieldsWithValues: Map<String, Any?>,
            whereClause: String? = null,
            whereArgs: List<Any>? = null
    ): Int {
        val db = DbManager.getDb(context) ?: return 0
        val content = hashMapToContentValues(fieldsWithValues)
        return Utils.tryOrNull {
            val args = genArgs(whereArgs)
            Logger.d(TAG, "Update in table $table '$content' by where '$whereClause' with args ${argsToString(args)}")
            db.update(table, content, whereClause, args)
        } ?: 0
    }

    /**
     * CONFLICT_REPLACE makes SQLite delete the row that breaks a unique or primary key constraint
     * and insert the new one. Columns not in the map therefore take their defaults rather than
     * their old values. insertWithOnConflict returns -1 on error, so any row id counts as success.
     */
    fun insertOrUpdate(context: Context,
                       table: String,
                       fieldsWithValues: Map<String, Any?>
    ): Boolean {
        val db = DbManager.getDb(context) ?: return false
        val content = hashMapToContentValues(fieldsWithValues)
        Logger.d(TAG, "Insert or update in table $table '$content'")
        return Utils.tryOrNull {
            db.insertWithOnConflict(
                    table,
                    null,
                    content,
                    SQLiteDatabase.CONFLICT_REPLACE
            ) > -1
        } ?: false
    }

    /**
     * db.insert returns the new row id or -1. Any failure caught by tryOrElse also yields false.
     */
    fun insert(
            context: Context,
            table: String,
            fieldsWithValues: Map<String, Any?>
    ): Boolean {
        val db = DbManager.getDb(context) ?: return false
        val content = hashMapToContentValues(fieldsWithValues)
        return Utils.tryOrElse({
            Logger.d(TAG, "Insert into table $table '$content'")
            db.insert(table, null, content) >= 0
        }) { false }
    }

    // Builds ContentValues with a typed put per value; a ContentValues read back from a Parcel
    // written by writeMap is empty since Android 10.
    private fun hashMapToContentValues(
            fieldsWithValues: Map<String, Any?>
    ) = ContentValues().apply {
        // Each value gets the typed put for its Kotlin type, so SQLite sees it as a number, text
        // or boolean. Any other object is stored as its toString text.
        fieldsWithValues.forEach { (key, value) ->
            when (value) {
                // Null becomes SQL NULL here. The where path behaves differently:
                // getAndWhereClause turns null into "".
                null -> putNull(key)
                is String -> put(key, value)
                is Long -> put(key, value)
                is Int -> put(key, value)
                is Float -> put(key, value)
                is Double -> put(key, value)
                is Boolean -> put(key, value)
                else -> put(key, value.toString())
            }
        }
    }

    /**
     * Passes no where clause for each name in DbUpdater.tablesNames, so every row of those tables
     * is removed while the tables themselves remain.
     */
    private fun clearDb(context: Context) = Utils.tryCatch({
        DbUpdater.tablesNames.forEach {
            remove(context, it)
        }
    })

    /**
     * Every arg is bound as text, for example 42 becomes "42". A null list gives an empty array,
     * which binds nothing.
     */
    private fun genArgs(rawArgs: List<Any>?) =
            rawArgs?.map { it.toString() }?.toTypedArray() ?: emptyArray()

    private fun argsToString(args: Array<String>) =
            "[${args.joinToString()}]"

    /**
     * Clause and values come from the same pair list, so each ? lines up with its value. A null
     * value becomes "", so "field=?" matches empty text and not IS NULL. Example: {"path" to null}
     * gives "path=?" with [""].
     */
    private fun getAndWhereClause(whereFieldsWithValues: Map<String, Any?>) =
            whereFieldsWithValues.toList().let { whereFieldsWithValues ->
                whereFieldsWithValues.joinToString(" AND ") { "${it.first}=?" } to whereFieldsWithValues.map { it.second ?: "" }
            }
}
