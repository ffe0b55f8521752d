/*
 * Predicate that is true for a boxed number equal to the stored scheme id; SchemeListView uses it
 * to find the selected scheme.
 */
package app.equalizer.actions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SchemeIdMatcher extends Lambda implements Function1 {
    public final long schemeId;
    @Override
    public Object invoke(Object p1) {
        return matches(((Number) p1).longValue());
    }

    public Boolean matches(long p1) {
        return p1 == this.schemeId;
    }

    public SchemeIdMatcher(long p1) {
        super(1);
        this.schemeId = p1;
    }

}
