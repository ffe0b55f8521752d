/*
 * Callback that takes a numeric progress value, stores it on the owning indicator multiplied by
 * its scale, and asks the owner to redraw.
 */
package app.ui.refresh.ripple;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProgressUpdater extends Lambda implements Function1 {
    public final RippleIndicator owner;

    public ProgressUpdater(RippleIndicator owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object progress) {
        float value = ((Number) progress).floatValue();
        owner.progress = value * owner.scale;
        owner.onNeedRefresh.invoke();
        return Unit.INSTANCE;
    }
}
