/*
 * Long specialisation of PrefDelegate that keeps its value with the SharedPreferences long
 * accessors. A mask bit can swap the given default for 0L.
 */
package app.settings.pref;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class LongPref extends PrefDelegate {

    @Override
    public Object readValue(SharedPreferences sharedPreferences, String key) {
        if (sharedPreferences == null) {
            Intrinsics.throwParameterIsNullException("container");
            throw null;
        } else if (key != null) {
            // Uses the stored long if present, else the default narrowed through Number.longValue.
            // For EQUALIZER_SCHEME_ID, built with mask 2, an absent key reads back as 0L.
            return Long.valueOf(sharedPreferences.getLong(key, ((Number) this.defaultValue).longValue()));
        } else {
            Intrinsics.throwParameterIsNullException("key");
            throw null;
        }
    }

    @Override
    public void writeValue(SharedPreferences.Editor editor, String key, Object value) {
        long longValue = ((Number) value).longValue();
        if (editor == null) {
            Intrinsics.throwParameterIsNullException("editor");
            throw null;
        } else if (key != null) {
            // Not yet persisted here. PrefDelegate.setValue applies the editor after this returns.
            editor.putLong(key, longValue);
        } else {
            Intrinsics.throwParameterIsNullException("key");
            throw null;
        }
    }

    public LongPref(String key, long defaultValue, int defaultsMask) {
        // Bit 2 of the mask means the caller left the default value out. Example: LongPref("X",
        // 7L, 2) defaults to 0L; only a mask without bit 2 keeps 7L.
        super(key, Long.valueOf((defaultsMask & 2) != 0 ? 0 : defaultValue));
        // PrefDelegate has already thrown for a null key by the time this runs, so this branch is
        // not taken.
        if (key == null) {
            Intrinsics.throwParameterIsNullException("key");
            throw null;
        }
    }
}
