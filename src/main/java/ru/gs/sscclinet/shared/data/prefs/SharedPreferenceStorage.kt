/*
 * Singleton PreferenceStorage backed by a private SharedPreferences file that is opened lazily on
 * first use. The StringPreference delegate and external listener registration both go through the
 * same lazy instance.
 */
package ru.gs.sscclinet.shared.data.prefs

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SharedPreferenceStorage @Inject
constructor(
       context: Context
) : PreferenceStorage {

    // The lazy body runs after construction, so changeListener, declared below, is already
    // initialized when it is registered here.
    private val prefs = lazy {
        val p = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        p.registerOnSharedPreferenceChangeListener(changeListener)
        p
    }

    private val changeListener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
        onPreferenceChanged(prefs, key)
    }

    fun registerOnPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.value.registerOnSharedPreferenceChangeListener(listener)
    }

    // Reads return "ALL_TASKS" until a value has been stored under PREF_TASKS_TYPE.
    override var selectedTasksType by StringPreference(prefs, PREF_TASKS_TYPE,"ALL_TASKS")

    private fun onPreferenceChanged(prefs: SharedPreferences?, key: String?) {}

    companion object {
        const val PREFS_NAME = "mapMobile"

        const val PREF_TASKS_TYPE = "pref_tasks_type"

    }

}
