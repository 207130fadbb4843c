/*
 * List screen callbacks; ScheduleListViewModel turns each one into a navigation Event.
 */
package ru.gs.sscclient.ui.schedules

import ru.gs.sscclient.mngrs.schedules.SchedulesCard

interface SchedulesEventActions {

    fun onCreateNewSchedule()
    fun onScheduleCardClicked(scheduleId: Long)
    fun openScheduleDetail(schedulesCard: SchedulesCard)
}
