/*
 * Brings a SQLite database to a target schema version in two passes. First it creates each table
 * in SchemaManager.TABLE_SCHEMAS that sqlite_master does not yet list, using that table's CREATE
 * statement. Then, if the stored user version differs from the target, it runs the
 * SchemaManager.UPDATE_SQLS statements for each version step and records each step with
 * setVersion. SchemaManager.createOrUpdate hands this action to AppUtils.runOrElse.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import kotlin.Pair;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.Iterator;

public final class CreateOrUpdateAction
		extends Lambda
		implements Function0
{

	public final SQLiteDatabase database;
	public final int version;

	public CreateOrUpdateAction(SQLiteDatabase database, int version) {
		super(0);
		this.database = database;
		this.version = version;
	}

	@Override
	public final Object invoke() {
		SchemaManager manager = SchemaManager.INSTANCE;
		SQLiteDatabase db = database;
		if (manager == null) throw null;

		Iterator iterator = SchemaManager.TABLE_SCHEMAS.iterator();
		String sql;
		while (iterator.hasNext()) {
			Pair schema = (Pair) iterator.next();
			String tableName = (String) schema.getFirst();
			sql = (String) schema.getSecond();
			Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '" + tableName + "'", null);
			int count;
			try {
				Intrinsics.checkExpressionValueIsNotNull(cursor, "it");
				count = cursor.getCount();
			} catch (Throwable e) {
				try {
					throw e;
				} finally {
					CloseableKt.closeFinally(cursor, e);
				}
			}
			// A table exists when sqlite_master returns at least one row for its name; the cursor
			// is closed on both the normal path and the exception path.
			boolean isExists = count > 0;
			CloseableKt.closeFinally(cursor, null);
			if (!isExists) {
				String TAG = SchemaManager.TAG;
				Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");

				String message = "No table " + tableName + " found, need create";
				if (message == null) {
					Intrinsics.throwParameterIsNullException("message");
					throw null;
				}

				Log.d("FolderplayerLogs_" + TAG, message);

				db.execSQL(sql);
			}
		}

		int needVersion = version;
		int currentVersion = db.getVersion();
		Object result;
		String tag;
		if (currentVersion == needVersion) {
			manager = SchemaManager.INSTANCE;
			tag = SchemaManager.TAG;
			result = Log.d(tag, "Db version " + currentVersion + " is actual");
		} else {
			manager = SchemaManager.INSTANCE;
			tag = SchemaManager.TAG;
			Log.d(tag, "Need update db from version " + currentVersion + " to version " + needVersion);
			// Steps run one version at a time, from the stored version plus one through the
			// target, so a stored 0 and a target 1 give only step 1. A stored version above the
			// target gives an empty range, so nothing runs and Unit is returned.
			Iterator versions = (Iterator) (new IntRange(currentVersion + 1, needVersion)).iterator();

			while (versions.hasNext()) {
				int toVersion = ((IntIterator) versions).nextInt();
				manager = SchemaManager.INSTANCE;
				db = database;
				if (manager == null) throw null;

				String[] sqls = (String[]) SchemaManager.UPDATE_SQLS.get(toVersion);
				if (sqls != null) {
					String updateTag = SchemaManager.TAG;
					Log.d(updateTag, "Updating db to version " + toVersion);
					Intrinsics.checkExpressionValueIsNotNull(sqls, "sqls");

					String[] statements = sqls;
					int statementCount = sqls.length;

					for (int index = 0; index < statementCount; ++index) {
						String statement = statements[index];
						db.execSQL(statement);
					}
				}

				// The version is recorded after its statements run, even for a step that has no
				// entry in UPDATE_SQLS.
				database.setVersion(toVersion);
			}

			result = Unit.INSTANCE;
		}

		return result;
	}
}
