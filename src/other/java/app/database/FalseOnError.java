/*
 * Error handler that turns any non-null Throwable into false. DbHelper.insert pairs it with
 * InsertRunnable, so a failed insert reports false instead of a value; a null argument throws.
 */
package app.database;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FalseOnError extends Lambda implements Function1 {
    public static final FalseOnError INSTANCE = new FalseOnError();

    public FalseOnError() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        Throwable th = (Throwable) o;
        if (th != null) {
            return false;
        }
        Intrinsics.throwParameterIsNullException("it");
        throw null;
    }
}
