/*
 * Holds the app's single shared SQLiteDatabase in a static field. On first request it opens the
 * database through OpenDatabaseAction under AppUtils.runOrElse, with DatabaseErrorLogger as the
 * error handler. DB_NAME and DB_VERSION feed the open helper and the schema code.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.common.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class DatabaseHolder {

	public static final DatabaseHolder INSTANCE = new DatabaseHolder();

	public static final String TAG = INSTANCE.getClass().getSimpleName();

	public static SQLiteDatabase database;

	public static final String DB_NAME;

	public static final int DB_VERSION;

	public final SQLiteDatabase getDatabase(Context context) {
		if (context == null) {
			Intrinsics.throwParameterIsNullException("context");
			throw null;
		}

		SQLiteDatabase database = DatabaseHolder.database;
		if (database == null) {
			database = AppUtils.instance.runOrElse(new OpenDatabaseAction(context), DatabaseErrorLogger.INSTANCE);
			// A null result is not cached, so the next call tries to open the database again.
			if (database == null) {
				return null;
			}
			DatabaseHolder.database = database;
		}

		return database;
	}

	static {
		DB_NAME= "folderplayer";
		DB_VERSION= 1;
	}
}
