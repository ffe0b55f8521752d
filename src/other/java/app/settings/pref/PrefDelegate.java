/*
 * Lazily loaded, cached property delegate over one key of the app-wide preferences file, with
 * subclasses supplying the typed read and write. getValue loads the stored value on first use,
 * caches it and returns the default when the read gave null. setValue writes only when the new
 * value differs from the cache, then applies the edit in the background. Both methods lock on the
 * delegate, so reads and writes of one key do not interleave. AppContext.context must be set
 * before the first access, or getPreferences throws.
 */
package app.settings.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.audio.AppContext;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public abstract class PrefDelegate<T> {

    /**
     * Null means not loaded yet. getValue fills it on first use, and setValue replaces it before
     * each write.
     */
    public T cachedValue;
    /**
     * Returned by getValue when the read gives null. Subclasses also pass it as the fallback to
     * the SharedPreferences getters.
     */
    public final T defaultValue;
    public final String key;
    /**
     * Always the simple name of PrefDelegate, not of the subclass, so every delegate logs under
     * the same tag.
     */
    public final String tag;

    public abstract T readValue(SharedPreferences sharedPreferences, String key);

    public abstract void writeValue(SharedPreferences.Editor editor, String key, T value);

    public final SharedPreferences getPreferences() {
        Context context = AppContext.context;
        if (context != null) {
            // Mode 0 is Context.MODE_PRIVATE. The same named file is used by every delegate, so
            // all keys share one store.
            return context.getSharedPreferences("GENERAL_PREFERENCES", 0);
        }
        Intrinsics.throwUninitializedPropertyAccessException("context");
        throw null;
    }

    public T getValue(Object thisRef, KProperty<?> property) {
        if (thisRef == null) {
            Intrinsics.throwParameterIsNullException("thisRef");
            throw null;
        } else if (property != null) {
            T value;
            // Locked like setValue, so a save running meanwhile is not overwritten with the old
            // stored value.
            synchronized (this) {
                value = this.cachedValue;
                // After a non-null load, every later call returns the cache without touching
                // storage.
                if (value == null) {
                    SharedPreferences preferences = getPreferences();
                    value = preferences != null ? readValue(preferences, this.key) : null;
                    this.cachedValue = value;
                    String tag = this.tag;
                    Intrinsics.checkExpressionValueIsNotNull((Object) tag, "TAG");
                    StringBuilder message = new StringBuilder();
                    message.append("Reading property ");
                    message.append(this.key);
                    message.append(": ");
                    message.append(value);
                    Log.d("FolderplayerLogs_" + tag, message.toString());
                }
            }
            // The default only appears when the read gave null; otherwise the loaded or cached
            // value is returned.
            return value == null ? this.defaultValue : value;
        } else {
            Intrinsics.throwParameterIsNullException("property");
            throw null;
        }
    }

    public void setValue(Object thisRef, KProperty<?> property, T value) {
        if (thisRef == null) {
            Intrinsics.throwParameterIsNullException("thisRef");
            throw null;
        } else if (property != null) {
            synchronized (this) {
                // areEqual is a null-safe equals. Before the first read the cache is null, so
                // setting true on an unread BooleanPref writes even if true is already stored.
                if (!Intrinsics.areEqual(value, this.cachedValue)) {
                    // The cache is updated before the write, so a later getValue returns the new
                    // value even before apply finishes.
                    this.cachedValue = value;
                    SharedPreferences preferences = getPreferences();
                    SharedPreferences.Editor editor = preferences != null ? preferences.edit() : null;
                    if (editor != null) {
                        writeValue(editor, this.key, value);
                    }
                    if (editor != null) {
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background without reporting a failure to the caller.
                        editor.apply();
                    }
                    String tag = this.tag;
                    Intrinsics.checkExpressionValueIsNotNull((Object) tag, "TAG");
                    StringBuilder message = new StringBuilder();
                    message.append("Saving property ");
                    message.append(this.key);
                    message.append(" with value ");
                    message.append(value);
                    Log.d("FolderplayerLogs_" + tag, message.toString());
                } else {
                    String tag = this.tag;
                    Intrinsics.checkExpressionValueIsNotNull((Object) tag, "TAG");
                    StringBuilder message = new StringBuilder();
                    message.append("No need to save value ");
                    message.append(value);
                    message.append(" to property ");
                    message.append(this.key);
                    message.append(", it already saved");
                    Log.d("FolderplayerLogs_" + tag, message.toString());
                }
            }
        } else {
            Intrinsics.throwParameterIsNullException("property");
            throw null;
        }
    }

    public PrefDelegate(String key, T defaultValue) {
        if (key != null) {
            this.key = key;
            this.defaultValue = defaultValue;
            this.tag = PrefDelegate.class.getSimpleName();
        } else {
            Intrinsics.throwParameterIsNullException("key");
            throw null;
        }
    }
}
