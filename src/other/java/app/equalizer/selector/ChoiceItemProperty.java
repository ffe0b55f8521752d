package app.equalizer.selector;

import h.j;
import app.collections.i;

/**
 * A getter and setter pair for the current choice. Two properties are equal only when both their
 * getters and their setters are equal.
 */
public final class ChoiceItemProperty {
    public final h.n.b.a_2<ChoiceItem> getter;
    public final h.n.b.b<ChoiceItem, j> setter;

    public ChoiceItemProperty(h.n.b.a_2<? extends ChoiceItem> getter, h.n.b.b<? super ChoiceItem, j> setter) {
        if (getter == null) {
            i.a("getter");
            throw null;
        }
        if (setter == null) {
            i.a("setter");
            throw null;
        }

        this.getter = (h.n.b.a_2<ChoiceItem>) getter;
        this.setter = (h.n.b.b<ChoiceItem, j>) setter;
    }

    /**
     * May return null, and ChoiceItemView then keeps the label it already shows.
     */
    public final ChoiceItem getItem() {
        return getter.b();
    }

    @Override
    public String toString() {
        return "SettingsItemChoiceProperty(getter=" + getter + ", setter=" + setter + ")";
    }

    @Override
    public int hashCode() {
        int result = getter != null ? getter.hashCode() : 0;
        result = 31 * result + (setter != null ? setter.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ChoiceItemProperty) {
                ChoiceItemProperty prop = (ChoiceItemProperty)obj;
                if (i.a(this.getter, prop.getter) && i.a(this.setter, prop.setter)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
