/*
 * Holds one process-wide logger in a mutable companion field; callers log through instance when it
 * is set.
 */
package ru.gs.timelapsecameralib

/**
 * Where the time-lapse library writes its log: the app sets an instance that forwards the
 * messages to its own log. Until then messages go nowhere.
 */
abstract class ExternalLogger {

    abstract fun log(message: String)

    companion object {
        var instance: ExternalLogger? = null
    }
}
