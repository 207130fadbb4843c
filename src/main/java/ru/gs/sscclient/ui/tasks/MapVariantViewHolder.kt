/*
 * Binds one task data type row by showing the type and its checked state. On tap it hands the type
 * to the task list and saves its name as the selected type.
 */
package ru.gs.sscclient.ui.tasks

import androidx.recyclerview.widget.RecyclerView

import ru.gs.sscclient.databinding.ItemTaskDataTypeVariantBinding
import ru.gs.sscclient.fragments.tasks.TaskListFragment
import ru.gs.sscclinet.shared.data.prefs.PreferenceStorage

class MapVariantViewHolder(val binding: ItemTaskDataTypeVariantBinding,
                           val preferenceStorage: PreferenceStorage) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(taskDataType: TaskDataType, isSelected: Boolean, taskListFragment: TaskListFragment) {
        binding.variant = taskDataType
        binding.isChecked = isSelected
        // Applies the binding now, so a recycled row never briefly shows the previous type.
        binding.executePendingBindings()

        itemView.setOnClickListener {
            taskListFragment.setDataType(taskDataType)
            preferenceStorage.selectedTasksType = taskDataType.name
        }
    }

}
