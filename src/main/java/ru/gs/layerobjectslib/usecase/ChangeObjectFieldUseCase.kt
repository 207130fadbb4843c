/*
 * Changes one field on the current object, first in memory and then in local storage, and emits
 * once when both are done.
 */
package ru.gs.layerobjectslib.usecase

import kotlinx.coroutines.flow.flow
import ru.gs.layerobjectslib.data.local.LocalLayerObjectsDataSource
import ru.gs.layerobjectslib.htmlgen.HtmlGenerator

class ChangeObjectFieldUseCase(
    private val localLayerObjectsDataSource: LocalLayerObjectsDataSource,
    private val htmlGenerator: HtmlGenerator
) {
    suspend operator fun invoke(fieldName: String, newValue: String?, modified: Boolean) = flow {
        val objectItem = htmlGenerator.requireLayerObjectItem()
        // The in-memory change comes first, so if the storage update throws, the object already
        // holds the new value.
        objectItem.changeField(fieldName, newValue)
        localLayerObjectsDataSource.updateFieldValue(
            objectId = objectItem.identifier,
            fieldName = fieldName,
            newValue = newValue,
            modified = modified,
            layerId = objectItem.layerInfo.identifier
        )
        emit(Unit)
    }
}
