package app.database;

import h.n.c.i;

/**
 * Turns any migration failure into an unchecked exception carrying the target version.
 */
public final class UpdateErrorHandler
		extends h.n.c.j
		implements h.n.b.b
{

	public final int version;

	public UpdateErrorHandler(int version) {
		super(1);
		this.version = version;
	}

	@Override
	public Object a(Object it) {
		if (it == null) {
			i.a("it");
			throw null;
		}

		// Always throws, so the caller never gets a fallback value.
		throw new RuntimeException("Error while update db to version " + version, (Throwable) it);
	}
}
