/*
 * Holds an upload task's running info together with its pending time, kept as a string.
 */
package ru.gs.sscclient.ui.dialogs.taskslist

import ru.gs.sscclient.ui.tasks.uploadtasks.UploadTaskRunningInfo

data class UiUploadTaskServiceInfo(
    val runningInfo: UploadTaskRunningInfo,
    val pendingTime: String
)
