/*
 * Pairs an upload queue's item count with one of five running states.
 */
package ru.gs.sscclient.ui.tasks.uploadtasks

data class UploadTaskRunningInfo(val queueCount: Int, val runningState: RunningState) {
    enum class RunningState {
        RUNNING,
        NOT_RUNNING,
        FAILED,
        PLANNED_LAUNCH,
        WAITING_CONNECTION
    }
}
