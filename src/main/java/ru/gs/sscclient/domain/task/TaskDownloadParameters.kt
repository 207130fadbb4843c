package ru.gs.sscclient.domain.task

import ru.gs.sscclient.activities.task.capabilities.CapabilitiesManager
import ru.gs.sscclient.activities.task.data.EditableTask
import ru.gs.sscclient.activities.task.fieldblocks.FieldsManager

/**
 * What a task download needs: the task, its capabilities and the fields to fill.
 */
data class TaskDownloadParameters(
    val task: EditableTask,
    val capabilitiesManager: CapabilitiesManager,
    val fieldsManager: FieldsManager
)
