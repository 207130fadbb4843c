/*
 * Carries template ids to add to and remove from one schedule.
 */
package ru.gs.sscclient.arch.remote.schedules

data class TemplatesUpdatePackage(
    val scheduleId: Long,
    var templatesForAdd: MutableList<Long>,
    var templatesForDelete: MutableList<Long>
)
