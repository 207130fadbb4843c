/*
 * Pairs an upload task's work data with its running state, keeping both as read-only properties.
 */
package ru.gs.sscclient.activities.task

import ru.gs.sscclient.service.UploadTaskWorkData
import ru.gs.sscclient.ui.tasks.uploadtasks.UploadTaskRunningInfo

data class UploadTaskWorkDataWithServiceStatus(
    val uploadTaskWorkData: UploadTaskWorkData,
    val runningState: UploadTaskRunningInfo.RunningState
)
