/*
 * Boolean specialisation of PrefDelegate that reads and stages writes through the
 * SharedPreferences boolean accessors, using the delegate's default when the key is absent.
 */
package app.settings.pref;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class BooleanPref extends PrefDelegate {

    @Override
    public Object readValue(SharedPreferences sharedPreferences, String key) {
        if (sharedPreferences == null) {
            Intrinsics.throwParameterIsNullException("container");
            throw null;
        } else if (key != null) {
            // The fallback is unboxed from defaultValue, which the constructor always sets from a
            // primitive, so it is never null.
            return Boolean.valueOf(sharedPreferences.getBoolean(key, ((Boolean) this.defaultValue).booleanValue()));
        } else {
            Intrinsics.throwParameterIsNullException("key");
            throw null;
        }
    }

    @Override
    public void writeValue(SharedPreferences.Editor editor, String key, Object value) {
        boolean booleanValue = ((Boolean) value).booleanValue();
        if (editor == null) {
            Intrinsics.throwParameterIsNullException("editor");
            throw null;
        } else if (key != null) {
            // This only stages the change. PrefDelegate.setValue calls apply afterwards.
            editor.putBoolean(key, booleanValue);
        } else {
            Intrinsics.throwParameterIsNullException("key");
            throw null;
        }
    }

    public BooleanPref(String key, boolean defaultValue) {
        super(key, Boolean.valueOf(defaultValue));
        // PrefDelegate's constructor already throws on a null key, so this check never fires.
        if (key == null) {
            Intrinsics.throwParameterIsNullException("key");
            throw null;
        }
    }
}
