/*
 * A typed, required getter and setter pair for a setting value. SwitchItemView uses it with
 * Boolean to read the switch's starting state and to write changes back. Equality and hashing use
 * the two function objects.
 */
package app.settings.item.binding;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsProperty<T> {
    public final Function0<T> getter;
    public final Function1<T, Unit> setter;

    // Constructor
    public SettingsProperty(Function0<? extends T> getter, Function1<? super T, Unit> setter) {
        if (getter == null) {
            Intrinsics.throwParameterIsNullException("getter");
            throw null;
        }
        if (setter == null) {
            Intrinsics.throwParameterIsNullException("setter");
            throw null;
        }

        this.getter = (Function0<T>) getter;
        this.setter = (Function1<T, Unit>) setter;
    }

    @Override
    public String toString() {
        return "SettingsProperty(getter=" + getter + ", setter=" + setter + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SettingsProperty)) return false;

        SettingsProperty<?> that = (SettingsProperty<?>) o;

        // Two instances are equal only when both their getters and their setters are equal by
        // their own equals. SwitchItemView therefore skips a rebind only for the same functions.
        if (getter != null ? !getter.equals(that.getter) : that.getter != null) return false;
        return setter != null ? setter.equals(that.setter) : that.setter == null;
    }

    @Override
    public int hashCode() {
        int result = getter != null ? getter.hashCode() : 0;
        // Combines the hashes as getter hash times 31 plus setter hash, which matches equals.
        result = 31 * result + (setter != null ? setter.hashCode() : 0);
        return result;
    }
}
