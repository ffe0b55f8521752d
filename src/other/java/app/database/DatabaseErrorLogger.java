/*
 * Error callback for a failed database open. It logs a message naming DatabaseHolder.DB_NAME with
 * detail taken from the throwable, then reports the throwable to Analytics, and it returns null as
 * its result.
 */
package app.database;

import android.util.Log;

import app.audio.Analytics;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DatabaseErrorLogger
		extends Lambda
		implements Function1 {

	public static final DatabaseErrorLogger INSTANCE = new DatabaseErrorLogger();

	public DatabaseErrorLogger() {
		super(1);
	}

	@Override
	public Object invoke(Object it) {
		Throwable error = (Throwable) it;
		if (error == null) {
			Intrinsics.throwParameterIsNullException("it");
			throw null;
		}

		DatabaseHolder databaseHolder = DatabaseHolder.INSTANCE;
		String TAG = DatabaseHolder.TAG;
		Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");

		StringBuilder sb = new StringBuilder();
		sb.append("Error while opening DB '" );

		String DB_NAME = DatabaseHolder.DB_NAME;
		sb.append(DB_NAME).append('\'').toString();
		String logMessage = sb.toString();

		if (logMessage == null) {
			Intrinsics.throwParameterIsNullException("message");
			throw null;
		}
		String message = error.getMessage();
		if (message == null) {
			// A null message becomes the empty string, so it counts as blank and takes the
			// stack-trace branch.
			message = "";
		}
		// a blank message is replaced by the stack trace
		if (!StringsKt.isBlank(message)) {
			Log.d("FolderplayerLogs_" + TAG, logMessage + ", " + message);
		} else {
			Log.d("FolderplayerLogs_" + TAG, logMessage, error);
		}

		// Every error passed in reaches Analytics, whichever logging branch ran.
		Analytics.instance.sendThrowable(error);

		return null;
	}
}
