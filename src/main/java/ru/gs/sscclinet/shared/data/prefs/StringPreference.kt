/*
 * Backs a Kotlin property with one SharedPreferences string key: reading the property reads the
 * key and assigning it writes the key.
 */
package ru.gs.sscclinet.shared.data.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.Lazy
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * [ReadWriteProperty] delegate class to store string preferences.
 *
 * @param preferences preferences instance to store key-value
 * @param name the name of the preference to modify
 * @param defaultValue the default value of the preference.
 */
class StringPreference(
        private val preferences: Lazy<SharedPreferences>,
        private val name: String,
        private val defaultValue: String
) : ReadWriteProperty<Any, String> {

    override fun getValue(thisRef: Any, property: KProperty<*>): String {
        // The preferences are loaded by whichever accessor runs first, not when the delegate is
        // created. A null result falls back to defaultValue.
        return preferences.value.getString(name, defaultValue) ?: defaultValue
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
        // The core-ktx edit block applies the change, so the in-memory value updates at once and
        // the disk write follows later.
        preferences.value.edit { putString(name, value) }
    }
}
