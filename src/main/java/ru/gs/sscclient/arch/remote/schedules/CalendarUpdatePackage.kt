/*
 * Carries a schedule id and the date values to add to and remove from it.
 */
package ru.gs.sscclient.arch.remote.schedules

data class CalendarUpdatePackage(
    val scheduleId: Long,
    val addDates: List<Long>,
    val deleteDates: List<Long>
)
