/*
 * Holds the app's schema: table names paired with their CREATE statements, and a map from schema
 * version to the SQL statements that bring a database to that version. createOrUpdate runs
 * CreateOrUpdateAction for a database and a target version under AppUtils.runOrElse, with
 * UpdateErrorHandler as the error path.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

import app.common.AppUtils;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public final class SchemaManager {

	public static final SchemaManager INSTANCE = new SchemaManager();

	public static final  String TAG = INSTANCE.getClass().getSimpleName();

	/**
	 * Tables are checked and created in the order they appear in this list.
	 */
	public static final ArrayList<Pair<String, String>> TABLE_SCHEMAS = CollectionsKt.arrayListOf(
			new Pair<String, String>(
					"EQUALIZER_SCHEME",
					"CREATE TABLE EQUALIZER_SCHEME (ID INTEGER PRIMARY KEY, EDITABLE INT, NAME TEXT, BANDS_VALUES TEXT)"
			),
			new Pair<String, String>(
					"BOOKMARK",
					"CREATE TABLE BOOKMARK (ID INTEGER PRIMARY KEY, PATH TEXT)"
			)
	);

	/**
	 * Keys are target versions; a version with no key runs no SQL during an update.
	 */
	public static final HashMap<Integer, String[]> UPDATE_SQLS = new HashMap<>();

	static {
		Iterable schemas = TABLE_SCHEMAS;
		Collection tableNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(schemas, 10));
		for (Object item : schemas) {
			Pair it = (Pair) item;
			tableNames.add((String) it.getFirst());
		}
	}

	public final Object createOrUpdate(SQLiteDatabase database, int version) {
		if (database == null) {
			Intrinsics.throwParameterIsNullException("db");
			throw null;
		}

		return AppUtils.instance.runOrElse(new CreateOrUpdateAction(database, version), new UpdateErrorHandler(version));
	}

}
