package app.database;

import h.n.b.b;
import h.n.c.i;
import h.n.c.j;

public final class WhereClauseMapper extends j implements b {
    public static final WhereClauseMapper INSTANCE = new WhereClauseMapper();

    public WhereClauseMapper() {
        super(1);
    }

    @Override
    public Object a(Object o) {
        h.e_2 pair = (h.e_2) o;
        if (pair != null) {
            // Every column becomes an equality placeholder, e.g. "NAME=?".
            return (String) pair.c + '=' + "?";
        }
        i.a("it");
        throw null;
    }
}
