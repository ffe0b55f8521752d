/*
 * Holds a view, a required back handler and an optional hide callback, with equality and hashing
 * over all three fields.
 */
package app.overlay;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class OverlayState {
    public final View view;
    public final Function0<Boolean> goBackHandler;
    public final Function0<Unit> onHideCallback;

    @Override
    public String toString() {
        return new StringBuilder("BottomAnimatorView(view=").append(this.view).append(", goBackHandler=").append(this.goBackHandler).append(", onHideCallback=").append(this.onHideCallback).append(")").toString();
    }

    @Override
    public int hashCode() {
        // Combines the hashes as (view * 31 + goBackHandler) * 31 + onHideCallback, with null
        // counting as 0; e.g. hashes 1 and 2 with no callback give 33 * 31 = 1023.
        int result = 0;
        View view = this.view;
        int viewHash = (view != null ? view.hashCode() : 0) * 31;
        Function0<Boolean> goBackHandler = this.goBackHandler;
        int combined = ((viewHash + (goBackHandler != null ? goBackHandler.hashCode() : 0)) * 31);
        Function0<Unit> onHideCallback = this.onHideCallback;
        if (onHideCallback != null) {
            result = onHideCallback.hashCode();
        }
        return combined + result;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance returns true at once; otherwise all three fields must match by equals,
        // and two nulls count as equal.
        if (this != o) {
            if (o instanceof OverlayState) {
                OverlayState other = (OverlayState) o;
                if (Intrinsics.areEqual(this.view, other.view) && Intrinsics.areEqual(this.goBackHandler, other.goBackHandler) && Intrinsics.areEqual(this.onHideCallback, other.onHideCallback)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * view and goBackHandler are required, while onHideCallback may be null.
     */
    public OverlayState(View view, Function0<Boolean> goBackHandler, Function0<Unit> onHideCallback) {
        if (view == null) {
            Intrinsics.throwParameterIsNullException("view");
            throw null;
        } else if (goBackHandler == null) {
            Intrinsics.throwParameterIsNullException("goBackHandler");
            throw null;
        } else {
            this.view = view;
            this.goBackHandler = goBackHandler;
            this.onHideCallback = onHideCallback;
        }
    }
}
