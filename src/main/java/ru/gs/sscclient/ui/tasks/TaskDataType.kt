/*
 * Kinds of task list the screen can show, each with the string resource used as its label.
 */
package ru.gs.sscclient.ui.tasks

import ru.gs.sscclient.R

enum class TaskDataType(val labelResId: Int) {
    ALL_TASKS(R.string.all_tasks),
    ASSIGNED_TO_ME(R.string.assigned_for_me),
    MY_TASKS(R.string.my_tasks),
    MY_COMPACT_TASKS(R.string.my_compact_tasks),
    TEMPLATES(R.string.templates),
    MAP(R.string.all_tasks)
}
