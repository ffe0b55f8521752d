/*
 * Error path for a schema update: it never returns normally. Instead it wraps the failure in a
 * RuntimeException that names the target version and throws it.
 */
package app.database;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateErrorHandler
		extends Lambda
		implements Function1
{

	public final int version;

	public UpdateErrorHandler(int version) {
		super(1);
		this.version = version;
	}

	@Override
	public Object invoke(Object it) {
		if (it == null) {
			Intrinsics.throwParameterIsNullException("it");
			throw null;
		}

		throw new RuntimeException("Error while update db to version " + version, (Throwable) it);
	}
}
