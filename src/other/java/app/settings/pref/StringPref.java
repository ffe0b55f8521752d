/*
 * String specialisation of PrefDelegate that refuses null at every boundary: the default, the
 * value read back and the value written.
 */
package app.settings.pref;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class StringPref extends PrefDelegate {

    @Override
    public Object readValue(SharedPreferences sharedPreferences, String key) {
        if (sharedPreferences == null) {
            Intrinsics.throwParameterIsNullException("container");
            throw null;
        } else if (key != null) {
            // A missing key yields the default, which the constructor guarantees is non-null, e.g.
            // "" for a delegate built with mask 2.
            String string = sharedPreferences.getString(key, (String) this.defaultValue);
            if (string != null) {
                return string;
            }
            // Reached only if getString returns null despite the non-null default. It throws
            // rather than handing null to getValue.
            Intrinsics.throwNpe();
            throw null;
        } else {
            Intrinsics.throwParameterIsNullException("key");
            throw null;
        }
    }

    @Override
    public void writeValue(SharedPreferences.Editor editor, String key, Object value) {
        // The cast alone accepts null. The check below is what rejects it, so a null string can
        // never be stored.
        String stringValue = (String) value;
        if (editor == null) {
            Intrinsics.throwParameterIsNullException("editor");
            throw null;
        } else if (key == null) {
            Intrinsics.throwParameterIsNullException("key");
            throw null;
        } else if (stringValue != null) {
            editor.putString(key, stringValue);
        } else {
            Intrinsics.throwParameterIsNullException("value");
            throw null;
        }
    }

    public StringPref(String key, String defaultValue, int defaultsMask) {
        // Bit 2 of the mask means the caller left the default value out. Example: StringPref("X",
        // null, 2) gets "" as its default, which passes the null check below.
        super(key, (defaultsMask & 2) != 0 ? "" : defaultValue);
        // The superclass constructor rejects a null key first, so this branch is not taken.
        if (key == null) {
            Intrinsics.throwParameterIsNullException("key");
            throw null;
        } else if (this.defaultValue == null) {
            Intrinsics.throwParameterIsNullException("defaultValue");
            throw null;
        }
    }
}
