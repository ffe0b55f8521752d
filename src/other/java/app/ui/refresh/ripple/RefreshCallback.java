/*
 * Per-frame callback bound to a RippleIndicator through its receiver. Each call redraws the owner,
 * and once every circle has expired it unregisters the owner's refreshAction from the animation
 * loop. getName, getOwner and getSignature describe it to Kotlin reflection as the owner's
 * callOnNeedRefresh method.
 */
package app.ui.refresh.ripple;

import app.animation.scheduler.AnimationLoop;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import java.util.Iterator;

// Bound reference to the indicator's refresh step, registered with the animation loop
public final class RefreshCallback extends FunctionReference implements Function0<Unit> {

    public RefreshCallback(RippleIndicator owner) {
        super(0, owner);
    }

    @Override
    public Unit invoke() {
        RippleIndicator owner = (RippleIndicator) this.receiver;
        Circle running = null;
        Iterator<Circle> iterator = owner.circles.iterator();
        while (iterator.hasNext()) {
            Circle circle = iterator.next();
            if (!circle.isExpired()) {
                running = circle;
                break;
            }
        }
        // No circle is animating any more: stop receiving frames
        if (running == null) {
            AnimationLoop.INSTANCE.removeListener((Function0) owner.refreshAction);
        }

        // This runs even after unregistering, so the last frame is drawn with every circle gone,
        // because getInfo returns null for expired circles.
        owner.onNeedRefresh.invoke();
        return Unit.INSTANCE;
    }

    @Override
    public final String getName() {
        return "callOnNeedRefresh";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(RippleIndicator.class);
    }

    @Override
    public final String getSignature() {
        return "callOnNeedRefresh()V";
    }
}
