/*
 * Turns local changes for the presented layer object into an upload request and posts it to the
 * view model's upload event, marked with the object's draft flag.
 */
package ru.gs.sscclient.ui.base.layerobjects

import ru.gs.layerobjectslib.controllers.UploadObjectChangesPackage
import ru.gs.layerobjectslib.models.LayerObjectItem
import ru.gs.layerobjectslib.models.LocalChanges
import ru.gs.sscclient.domain.serviceobjectdetails.UploadObjectChangesUseCaseParameters

internal class LayerObjectsViewModelUploadObjectClosure1x1(
    private val viewModel: LayerObjectsViewModel,
    private val presentedLayerObject: LayerObjectItem
) : (LocalChanges) -> Unit {
    override fun invoke(changes: LocalChanges) {
        // The request always holds exactly one package, built from the changes and the presented
        // object.
        viewModel.makeUploadObjectEvent.value = UploadObjectChangesUseCaseParameters(listOf(UploadObjectChangesPackage(changes, presentedLayerObject)), presentedLayerObject.isDraft)
    }
}
