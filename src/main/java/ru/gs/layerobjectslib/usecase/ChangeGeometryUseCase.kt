/*
 * Moves the object the HTML generator currently holds to a new position, updating both the user
 * location listener and the stored geometry.
 */
package ru.gs.layerobjectslib.usecase

import kotlinx.coroutines.flow.flow
import ru.gs.layerobjectslib.data.local.LocalLayerObjectsDataSource
import ru.gs.layerobjectslib.htmlgen.HtmlGenerator
import ru.gs.layerobjectslib.models.Position

class ChangeGeometryUseCase(
    private val localLayerObjectsDataSource: LocalLayerObjectsDataSource,
    private val htmlGenerator: HtmlGenerator
) {
    suspend operator fun invoke(position: Position) = flow {
        // With no current object, the flow completes without emitting.
        val objectItem = htmlGenerator.layerObjectItem ?: return@flow
        // Only point geometries can be moved to a new position
        if (objectItem.layerInfo.geometryType == "multipoint" || objectItem.layerInfo.geometryType == "point") {
            // For point or multipoint objects, the listener is updated before storage; other types
            // emit nothing.
            htmlGenerator.userLocationListener.updateLocation(position)
            localLayerObjectsDataSource.updateGeometry(
                objectItem.identifier,
                position,
                objectItem.layerInfo.geometryType,
                objectItem.layerInfo.identifier
            )
            emit(Unit)
        }
    }
}
