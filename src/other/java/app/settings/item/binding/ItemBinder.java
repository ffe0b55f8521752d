/*
 * Base class for settings row binders. Each binder holds a required function that applies its data
 * to a row view, and the shared Dimens supplies the paddings that row views use.
 */
package app.settings.item.binding;

import android.view.View;

import f.c.a.a.d.n.p;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;

public abstract class ItemBinder {

    /**
     * One shared instance; its getters compute the padding on each call.
     */
    public static final Dimens dimens = new Dimens(null);

    public static final class Dimens {
        public Dimens(DefaultConstructorMarker marker) {
        }

        public final int getVerticalPadding() {
            return p.b(14);
        }

        public final int getHorizontalPadding() {
            return p.b(16);
        }
    }

    public final Function1<View, Unit> viewBinder;

    public ItemBinder(Function1<? super View, Unit> viewBinder) {
        if (viewBinder == null) {
            Intrinsics.throwParameterIsNullException("viewBinder");
            throw null;
        }

        this.viewBinder = (Function1<View, Unit>) viewBinder;
    }

}
