/*
 * Adapts PermissionGate.requestPermission to a Function0 so the denial card's button can retry the
 * permission request.
 */
package app.files.tree;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RequestPermissionFunction implements Function0<Unit> {

    private final PermissionGate receiver;

    public RequestPermissionFunction(PermissionGate receiver) {
        this.receiver = receiver;
    }

    @Override
    public Unit invoke() {
        receiver.requestPermission();
        return Unit.INSTANCE;
    }

}
