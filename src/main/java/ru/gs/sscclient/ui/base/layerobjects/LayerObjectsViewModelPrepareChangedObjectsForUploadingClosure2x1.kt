/*
 * Receives local changes for one layer object and appends them, paired with that object, as an
 * upload package to a caller-supplied mutable list. Each call adds one entry, including
 * duplicates.
 */
package ru.gs.sscclient.ui.base.layerobjects

import ru.gs.layerobjectslib.controllers.UploadObjectChangesPackage
import ru.gs.layerobjectslib.models.LayerObjectItem
import ru.gs.layerobjectslib.models.LocalChanges

internal class LayerObjectsViewModelPrepareChangedObjectsForUploadingClosure2x1(
    private val list: MutableList<UploadObjectChangesPackage>,
    private val layerObject: LayerObjectItem
) : Function1<LocalChanges, Unit> {
    override fun invoke(changes: LocalChanges) {
        list.add(UploadObjectChangesPackage(changes, layerObject))
    }
}
