/*
 * SQLiteOpenHelper for the app database that hands all schema work to SchemaManager.createOrUpdate
 * with DatabaseHolder.DB_VERSION. SQLiteOpenHelper calls onCreate for a new file, or onUpgrade for
 * an older version, before onOpen. Once createOrUpdate has completed, the initialized flag stops
 * later callbacks on the same helper from running it again.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

public final class FolderPlayerDbHelper extends SQLiteOpenHelper {

	public boolean initialized;

	@Override
	public void onCreate(SQLiteDatabase db) {
		if (db == null) {
			Intrinsics.throwParameterIsNullException("db");
			throw null;
		}
		SchemaManager manager = SchemaManager.INSTANCE;
		DatabaseHolder databaseHolder = DatabaseHolder.INSTANCE;
		int DB_VERSION = DatabaseHolder.DB_VERSION;
		manager.createOrUpdate(db,DB_VERSION);
		this.initialized = true;
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		if (db == null) {
			Intrinsics.throwParameterIsNullException("db");
			throw null;
		}
		super.onOpen(db);
		// For a database already at DB_VERSION neither onCreate nor onUpgrade runs, so this is
		// where missing tables get created.
		if (!this.initialized) {
			SchemaManager manager = SchemaManager.INSTANCE;
			DatabaseHolder databaseHolder = DatabaseHolder.INSTANCE;
			int DB_VERSION = DatabaseHolder.DB_VERSION;

			manager.createOrUpdate(db, DB_VERSION);
			this.initialized = true;
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (db == null) {
			Intrinsics.throwParameterIsNullException("db");
			throw null;
		}

		if (!this.initialized) {
			SchemaManager manager = SchemaManager.INSTANCE;
			DatabaseHolder databaseHolder = DatabaseHolder.INSTANCE;
			int DB_VERSION = DatabaseHolder.DB_VERSION;
			manager.createOrUpdate(db, DB_VERSION);
			this.initialized = true;
		}

	}

	public FolderPlayerDbHelper(DatabaseHolder databaseHolder, Context baseContext, Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {

		super( context, name, cursorFactory, version);
	}
}
