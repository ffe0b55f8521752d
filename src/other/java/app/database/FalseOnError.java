package app.database;

import h.n.b.b;
import h.n.c.i;
import h.n.c.j;

public final class FalseOnError extends j implements b {
    public static final FalseOnError INSTANCE = new FalseOnError();

    public FalseOnError() {
        super(1);
    }

    @Override
    public Object a(Object o) {
        Throwable th = (Throwable) o;
        if (th != null) {
            // Every throwable maps to false; the throwable itself is not logged.
            return false;
        }
        i.a("it");
        throw null;
    }
}
