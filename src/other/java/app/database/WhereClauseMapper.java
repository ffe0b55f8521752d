/*
 * Maps a key-value Pair to the SQL fragment "key=?" and leaves the value to be bound separately.
 * For example, Pair("ID", 5) becomes "ID=?". DbHelper.buildWhere uses it, and a null pair throws.
 */
package app.database;

import kotlin.Pair;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WhereClauseMapper extends Lambda implements Function1 {
    public static final WhereClauseMapper INSTANCE = new WhereClauseMapper();

    public WhereClauseMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        Pair pair = (Pair) o;
        if (pair != null) {
            return (String) pair.getFirst() + '=' + "?";
        }
        Intrinsics.throwParameterIsNullException("it");
        throw null;
    }
}
