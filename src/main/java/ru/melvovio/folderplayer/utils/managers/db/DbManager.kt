/*
 * Opens the app's SQLite database lazily and caches the writable handle for reuse. getDb returns
 * the cached handle or opens a new one. A failed open is logged and reported, then yields null,
 * and the cache stays empty so the next call tries again. openDbUnsafe builds an open helper whose
 * create, upgrade and open callbacks all hand schema work to DbUpdater, guarded so it runs once
 * per helper.
 */
package ru.melvovio.folderplayer.utils.managers.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import ru.melvovio.folderplayer.utils.Utils
import ru.melvovio.folderplayer.utils.managers.FabricManager
import ru.melvovio.folderplayer.utils.managers.Logger

object DbManager {

    private val TAG = this::class.java.simpleName
    private val DB_NAME = "folderplayer"
    private val DB_VERSION = 1

    /**
     * Null until the first successful open.
     */
    private var db: SQLiteDatabase? = null

    fun getDb(context: Context): SQLiteDatabase? {
        val currDb = db
        if (currDb != null) {
            return currDb
        }
        val newDb = openDb(context) ?: return null
        db = newDb
        return newDb
    }

    private fun openDb(context: Context): SQLiteDatabase? =
            Utils.tryOrElse(
                    action = {
                        openDbUnsafe(context)
                    },
                    elseAction = {
                        Logger.d(TAG, "Error while opening DB '$DB_NAME'", it)
                        FabricManager.sendThrowable(it)
                        null
                    }
            )

    internal fun openDbUnsafe(context: Context) = object : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

        // Set once a callback has applied updates, so that a create or upgrade followed by open on
        // the same helper does not run DbUpdater twice.
        private var updated = false

        override fun onCreate(db: SQLiteDatabase) {
            DbUpdater.applyUpdates(db, DB_VERSION)
            updated = true
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            if (updated) {
                return
            }
            DbUpdater.applyUpdates(db, DB_VERSION)
            updated = true
        }

        // Also applies updates on an ordinary open, where neither create nor upgrade fires, so
        // missing tables still get created.
        override fun onOpen(db: SQLiteDatabase) {
            super.onOpen(db)
            if (updated) {
                return
            }
            DbUpdater.applyUpdates(db, DB_VERSION)
            updated = true
        }

    }.writableDatabase

}
