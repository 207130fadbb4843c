/*
 * Holds the schedule cards shown on the list screen; list defaults to null.
 */
package ru.gs.sscclient.ui.schedules

import ru.gs.sscclient.mngrs.schedules.SchedulesCard

data class ScheduleUiData(
        val list: List<SchedulesCard>? = null
)
