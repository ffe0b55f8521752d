/*
 * Deferred action that builds a FolderPlayerDbHelper from the stored context with
 * DatabaseHolder.DB_NAME and DB_VERSION and returns its writable database. Getting that database
 * opens the file and triggers the helper's create, upgrade and open callbacks.
 */
package app.database;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenDatabaseAction
		extends Lambda
		implements Function0
{
	@Override
	public Object invoke() {
		DatabaseHolder databaseHolder = DatabaseHolder.INSTANCE;
		if (databaseHolder == null) throw null;
		String DB_NAME = DatabaseHolder.DB_NAME;

		int DB_VERSION = DatabaseHolder.DB_VERSION;
		FolderPlayerDbHelper helper = new FolderPlayerDbHelper(databaseHolder, context, context, DB_NAME, null, DB_VERSION);

		return helper.getWritableDatabase();

	}

	public final Context context;

	public OpenDatabaseAction(Context context) {
		super(0);
		this.context = context;
	}
}
