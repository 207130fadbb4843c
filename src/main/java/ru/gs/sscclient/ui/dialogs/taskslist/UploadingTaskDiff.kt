/*
 * Lets the list adapter match queue rows by id and redraw a row only when its work state changes,
 * so other work-info differences leave the row untouched.
 */
package ru.gs.sscclient.ui.dialogs.taskslist

import androidx.recyclerview.widget.DiffUtil

internal object UploadingTaskDiff: DiffUtil.ItemCallback<UploadingQueueItem>() {
    override fun areItemsTheSame(oldItem: UploadingQueueItem, newItem: UploadingQueueItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: UploadingQueueItem, newItem: UploadingQueueItem): Boolean {
        return newItem.workInfo.state == oldItem.workInfo.state
    }
}
