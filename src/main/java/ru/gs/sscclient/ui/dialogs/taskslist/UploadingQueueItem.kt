/*
 * Queue row whose id gives list identity and whose work info supplies everything the row displays.
 */
package ru.gs.sscclient.ui.dialogs.taskslist

import ru.gs.sscclient.jext.multi.UploadTaskWorkInfo

data class UploadingQueueItem(val id: Long, val workInfo: UploadTaskWorkInfo)
