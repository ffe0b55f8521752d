/*
 * Wraps a required getter and setter for a ChoiceItem setting, so a ChoiceItemView can read the
 * current choice and write a new one. Equality and hashing are based on the two function objects.
 */
package app.equalizer.selector;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ChoiceItemProperty {
    public final Function0<ChoiceItem> getter;
    public final Function1<ChoiceItem, Unit> setter;

    public ChoiceItemProperty(Function0<? extends ChoiceItem> getter, Function1<? super ChoiceItem, Unit> setter) {
        if (getter == null) {
            Intrinsics.throwParameterIsNullException("getter");
            throw null;
        }
        if (setter == null) {
            Intrinsics.throwParameterIsNullException("setter");
            throw null;
        }

        // The casts only change generic types: a getter of a subtype still yields ChoiceItem
        // values, and a setter of a supertype accepts any ChoiceItem.
        this.getter = (Function0<ChoiceItem>) getter;
        this.setter = (Function1<ChoiceItem, Unit>) setter;
    }

    public final ChoiceItem getItem() {
        // Calls the getter on every read and caches nothing.
        return getter.invoke();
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
                // Uses the functions' own equals, so ChoiceItemView's equality guard skips a
                // rebind only when equal getter and setter objects come back.
                if (Intrinsics.areEqual(this.getter, prop.getter) && Intrinsics.areEqual(this.setter, prop.setter)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
