/*
 * Adapter for the type selection popup. It builds a fixed list of rows once from TaskDataType,
 * marks the current selection, and creates MapVariantViewHolder rows that report taps straight to
 * the task list fragment. The selection is set from outside, and its setter redraws only the rows
 * it affects.
 */
package ru.gs.sscclient.ui.tasks

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.gs.sscclient.databinding.ItemTaskDataTypeVariantBinding
import ru.gs.sscclient.fragments.tasks.TaskListFragment
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclinet.shared.data.prefs.PreferenceStorage

class TaskDataTypeVariantAdapter(
    private val taskListFragment: TaskListFragment,
    val preferenceStorage: PreferenceStorage
) :
    RecyclerView.Adapter<MapVariantViewHolder>() {
    private val items = mutableListOf<TaskDataType>()
    var isCompatTasksFeatureEnabled = false

    init {
        // MY_COMPACT_TASKS is offered only when the account's server URL contains a fixed host
        // substring. The URL is read once at construction, so a later account change leaves the
        // list as it is.
        val serverUrl = AppAccount.get().serverUrl
        isCompatTasksFeatureEnabled = serverUrl.contains("portal.example")

        // Rows follow enum order: ALL_TASKS, ASSIGNED_TO_ME, MY_TASKS, then MY_COMPACT_TASKS when
        // it is enabled.
        for( taskDataType in TaskDataType.values()) {
            when {
                taskDataType == TaskDataType.MY_COMPACT_TASKS -> {
                    if (isCompatTasksFeatureEnabled) {
                        items.add(taskDataType)
                    }
                }
                taskDataType == TaskDataType.TEMPLATES || taskDataType == TaskDataType.MAP -> {
                    // Not offered in the selection list
                }
                else -> {
                    items.add(taskDataType)
                }
            }
        }
    }

    var currentSelection: TaskDataType? = null
        set(value) {
            if (field == value) {
                return
            }

            if (field != null) {
                val fromIndex = items.indexOf(field!!)
                notifyItemChanged(fromIndex)
            }

            field = value
            if (field != null) {
                val toIndex = items.indexOf(field!!)
                notifyItemChanged(toIndex)
            }
        }

    override fun getItemCount(): Int = items.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapVariantViewHolder {
        return MapVariantViewHolder(
            ItemTaskDataTypeVariantBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            preferenceStorage
        )
    }

    override fun onBindViewHolder(holder: MapVariantViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, item == currentSelection, taskListFragment)
    }
}
