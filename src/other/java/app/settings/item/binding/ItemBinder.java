package app.settings.item.binding;

import android.view.View;

import f.c.a.a.d.n.p;

import h.j;
import app.collections.i;

/**
 * Base for settings rows. It holds the callback that fills in an already created View, and each
 * subclass supplies that callback through the constructor.
 */
public abstract class ItemBinder {

    public static final Dimens dimens = new Dimens(null);

    public static final class Dimens {
        public Dimens(h.n.c.f_2 marker) {
        }

        public final int getVerticalPadding() {
            return p.b(14);
        }

        public final int getHorizontalPadding() {
            return p.b(16);
        }
    }

    public final h.n.b.b<View, j> viewBinder;

    /**
     * A null viewBinder is never stored, because the check throws before the field is set.
     */
    public ItemBinder(h.n.b.b<? super View, j> viewBinder) {
        if (viewBinder == null) {
            i.a("viewBinder");
            throw null;
        }

        this.viewBinder = (h.n.b.b<View, j>) viewBinder;
    }

}
