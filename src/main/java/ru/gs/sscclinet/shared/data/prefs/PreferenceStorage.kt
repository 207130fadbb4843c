package ru.gs.sscclinet.shared.data.prefs

/**
 * Interface for storing user's preferences
 */
interface PreferenceStorage {
    /**
     * Read and written as a plain string; callers decide which values are valid.
     */
    var selectedTasksType : String
}
