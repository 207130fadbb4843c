package ru.gs.sscclinet.shared.data.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.Lazy
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * [ReadWriteProperty] delegate class to store boolean preferences.
 *
 * @param preferences preferences instance to store key-value
 * @param name the name of the preference to modify
 * @param defaultValue the default value of the preference.
 */
class BooleanPreference(
        private val preferences: Lazy<SharedPreferences>,
        private val name: String,
        private val defaultValue: Boolean
) : ReadWriteProperty<Any, Boolean> {

    /**
     * The preference is read on every access, so changes made elsewhere are seen at once; a
     * missing key yields defaultValue.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
        return preferences.value.getBoolean(name, defaultValue)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        // The edit is applied asynchronously, but later reads through the same instance already
        // see the new value.
        preferences.value.edit { putBoolean(name, value) }
    }
}
