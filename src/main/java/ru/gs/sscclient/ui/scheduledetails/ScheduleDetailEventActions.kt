/*
 * Declares the callbacks that the schedule detail screen's clicks and dialogs call; some carry an
 * id, a time value, a title or the schedule, others carry nothing.
 */
package ru.gs.sscclient.ui.scheduledetails

import ru.gs.sscclient.arch.remote.schedules.UiSchedule

interface ScheduleDetailEventActions {
    fun dateClicked(date: Long)

    fun onAddTimeClicked()

    fun onCreateTemplateClicked(scheduleId: Long)

    fun onAttachTemplateClicked(schedule: UiSchedule)

    fun onDeleteWorkTimeClicked()

    fun openChangeWorkTimeDialog(workTime: Long)

    fun openDeleteScheduleDialog()

    fun openChangeTitleDialog(scheduleTitle: String)
    fun openAllTemplatesWindow(scheduleId: Long)

    fun toggleEnableSchedule(on: Boolean)
}
