/*
 * Brings a SQLite database up to the schema the app needs. applyUpdates first creates any listed
 * table not found in sqlite_master. It then steps the stored version up one at a time to the
 * target, running that version's statements from updates. Any failure is rethrown wrapped in a
 * RuntimeException.
 */
package ru.melvovio.folderplayer.utils.managers.db

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import ru.melvovio.folderplayer.utils.Utils
import ru.melvovio.folderplayer.utils.managers.Logger

object DbUpdater {

    private val TAG = javaClass.simpleName

    /**
     * Each pair holds a table name and the CREATE statement run when that table is absent.
     */
    private val requiredTables = arrayListOf(
            "EQUALIZER_SCHEME" to
                    "CREATE TABLE EQUALIZER_SCHEME " +
                    "(ID INTEGER PRIMARY KEY, " +
                    "EDITABLE INT, " +
                    "NAME TEXT, " +
                    "BANDS_VALUES TEXT)",
            "BOOKMARK" to
                    "CREATE TABLE BOOKMARK " +
                    "(ID INTEGER PRIMARY KEY, " +
                    "PATH TEXT)"
    )

    val tablesNames: List<String> =
            requiredTables.map { it.first }

    /**
     * Maps a version number to the statements that move the schema to that version.
     */
    private val updates = HashMap<Int, Array<String>>()

    fun applyUpdates(db: SQLiteDatabase, toVersion: Int) = Utils.tryOrElse(
            action = {
                checkAndCreateTables(db)
                val fromVersion = db.version
                if (fromVersion == toVersion) {
                    // Returning here comes after the table check, so missing tables are created
                    // even when no version step is needed.
                    return@tryOrElse Log.d(TAG, "Db version $fromVersion is actual")
                }
                Log.d(TAG, "Need update db from version $fromVersion to version $toVersion")
                for (version in (fromVersion + 1)..toVersion) {
                    applyUpdate(db, version)
                    // Stored after each step, so the version reflects every step applied before
                    // any failure.
                    db.version = version
                }
            },
            elseAction = {
                throw RuntimeException("Error while update db to version $toVersion", it)
            }
    )

    internal fun checkAndCreateTables(db: SQLiteDatabase) {
        for ((tableName, createTableSql) in requiredTables) {
            // A table counts as present when sqlite_master has at least one row with that name.
            val tableExists = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '$tableName'", null)
                    .use { it.count > 0 }
            if (tableExists) {
                continue
            }
            Logger.d(TAG, "No table $tableName found, need create")
            db.execSQL(createTableSql)
        }
    }

    /**
     * A version with no entry is skipped, and let returns null.
     */
    internal fun applyUpdate(db: SQLiteDatabase, version: Int) = updates[version]?.let {
        Log.d(TAG, "Updating db to version $version")
        it.forEach { db.execSQL(it) }
    }


}
