/*
 * Shows the upload queue as a recycler list of data-bound rows, which ListAdapter diffs with
 * UploadingTaskDiff whenever a new list is submitted. Each row binds its work info into the layout
 * and titles itself as a draft or a task with the task id. It also wires two clicks. The cancel
 * button hands the work info to the upload tasks manager. A tap on the row stores the id under the
 * news_id preference and opens the task screen.
 */
package ru.gs.sscclient.ui.dialogs.taskslist

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.activities.task.TaskActivity
import ru.gs.sscclient.databinding.ItemUploadingTaskQueueBinding
import ru.gs.sscclient.ui.tasks.uploadtasks.UploadTasksManager

class UploadingTasksQueueAdapter(private val lifecycleOwner: LifecycleOwner) :
    ListAdapter<UploadingQueueItem, UploadingTasksQueueAdapter.UploadingTaskQueueViewHolder>(UploadingTaskDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadingTaskQueueViewHolder {
        val binding = ItemUploadingTaskQueueBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).apply {
            // Lets any LiveData in the row layout follow the adapter's lifecycle owner and update
            // while that owner is active.
            this.lifecycleOwner = this@UploadingTasksQueueAdapter.lifecycleOwner
        }

        return UploadingTaskQueueViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UploadingTaskQueueViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class UploadingTaskQueueViewHolder(val binding: ItemUploadingTaskQueueBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(queueItem: UploadingQueueItem) {

            val context = binding.root.context
            val workInfo = queueItem.workInfo

            val isDraft = workInfo.isDraft()

            binding.apply {
                item = workInfo
                // Applies the new item to the views now rather than on the next frame, so a
                // recycled row does not briefly show the previous item's state.
                executePendingBindings()

                // For task id 42 the title is the task label, a space, then 42; drafts use the
                // draft label instead.
                title.text = if (isDraft)
                    "${context.getString(R.string.draft)} ${workInfo.taskId}"
                else
                    "${context.getString(R.string.title_activity_task)} ${workInfo.taskId}"

                // The listener captures this bind's work info, so after recycling the button
                // cancels whatever item the row was last bound to.
                cancelImageButton.setOnClickListener {
                    UploadTasksManager.getInstance(context).cancelByWorkInfo(workInfo)
                }

                root.setOnClickListener {

                    val taskId = workInfo.taskId

                    val intent = if(isDraft) {
                        // Drafts keep the full Long id, both in the preference and in the draft
                        // intent; apply() updates the in-memory preferences at once, before the
                        // screen starts.
                        MyApp.getGeneralPreference().edit().putLong("news_id", taskId).apply()
                        TaskActivity.getDraftIntent(context, taskId)
                    } else {
                        // Regular tasks store and pass the id narrowed to Int.
                        MyApp.getGeneralPreference().edit().putInt("news_id", taskId.toInt()).apply()
                        // The task screen also receives whether the network is online at the
                        // moment of the tap.
                        TaskActivity.getTaskIntent(context, taskId.toInt(), MyApp.getInstance().isNetworkStateOnline(), false, false)
                    }

                    // If a task screen is already in the back stack, the screens above it are
                    // closed and it receives this intent.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    context.startActivity(intent)
                }
            }
        }
    }
}
