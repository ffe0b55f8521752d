/*
 * Backs a delegated property with one key in the "GENERAL_PREFERENCES" file of
 * ContextContainer.context. The first read loads the key through the subclass's readValue and
 * caches it, so later reads return the cache. An assignment is compared with the cache, stored in
 * it, and then written through writeValue on an editor committed with apply.
 */
package ru.melvovio.folderplayer.utils.managers.preferences.properties

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ru.melvovio.folderplayer.utils.managers.ContextContainer
import ru.melvovio.folderplayer.utils.managers.Logger

abstract class PreferencesProperty<T>(
        private val key: String,
        val defaultValue: T
) : ReadWriteProperty<Any, T> {

    /**
     * A null value means the key has not been read yet.
     */
    private var value: T? = null
    private val TAG = PreferencesProperty::class.java.simpleName

    private fun getPreferences() = ContextContainer.context.getSharedPreferences("GENERAL_PREFERENCES", Context.MODE_PRIVATE)

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        if(value == null){
            value = getPreferences()?.run {
                readValue(this, key)
            }
            Logger.d(TAG, "Reading property $key: $value")
        }
        return this.value ?: defaultValue
    }

    // When true, the value is saved even if it equals the cached one
    protected open fun valueIsMutable() = false

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        synchronized(this){
            // Before the first read the cache is null, so the first assignment always writes. For
            // example, if the cache holds 5, setting 5 skips the write and setting 6 writes it.
            if(valueIsMutable() || value != this.value) {
                this.value = value
                getPreferences()?.run{
                    edit()
                }?.also {
                    writeValue(it, key, value)
                }?.apply()
                Logger.d(TAG, "Saving property $key with value $value")
            } else {
                Logger.d(TAG, "No need to save value $value to property $key, it already saved")
            }
        }
    }

    abstract fun readValue(container: SharedPreferences, key: String): T

    abstract fun writeValue(editor: SharedPreferences.Editor, key: String, value: T)

}
