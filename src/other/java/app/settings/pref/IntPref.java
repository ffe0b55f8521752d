/*
 * Int specialisation of PrefDelegate that stores its value with the SharedPreferences int
 * accessors. A mask bit can replace the given default with 0.
 */
package app.settings.pref;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class IntPref extends PrefDelegate {

    @Override
    public Object readValue(SharedPreferences sharedPreferences, String key) {
        if (sharedPreferences == null) {
            Intrinsics.throwParameterIsNullException("container");
            throw null;
        } else if (key != null) {
            // A stored int wins. Otherwise the boxed default is narrowed via Number.intValue, so
            // an absent key gives 0 for every IntPref built with mask 2.
            return Integer.valueOf(sharedPreferences.getInt(key, ((Number) this.defaultValue).intValue()));
        } else {
            Intrinsics.throwParameterIsNullException("key");
            throw null;
        }
    }

    @Override
    public void writeValue(SharedPreferences.Editor editor, String key, Object value) {
        int intValue = ((Number) value).intValue();
        if (editor == null) {
            Intrinsics.throwParameterIsNullException("editor");
            throw null;
        } else if (key != null) {
            // Staged on the editor only. The caller, PrefDelegate.setValue, commits it with apply.
            editor.putInt(key, intValue);
        } else {
            Intrinsics.throwParameterIsNullException("key");
            throw null;
        }
    }

    public IntPref(String key, int defaultValue, int defaultsMask) {
        // Bit 2 of the mask means the caller left the default value out. Example: IntPref("X", 5,
        // 2) still defaults to 0, because bit 2 overrides the passed value.
        super(key, Integer.valueOf((defaultsMask & 2) != 0 ? 0 : defaultValue));
        // A null key never reaches this check, because the superclass constructor rejects it
        // first.
        if (key == null) {
            Intrinsics.throwParameterIsNullException("key");
            throw null;
        }
    }
}
