/*
 * Bundles a mutable list of Time entries with their schedule's id.
 */
package ru.gs.sscclient.arch.remote.schedules

data class TimesUpdatePackage(
    val scheduleId: Long,
    var times: MutableList<Time>
)
