/*
 * Appends each set of local changes it receives, paired with its layer object, as an upload
 * package to a shared mutable list. Repeated calls add repeated entries.
 */
package ru.gs.sscclient.ui.base.layerobjects

import ru.gs.layerobjectslib.controllers.UploadObjectChangesPackage
import ru.gs.layerobjectslib.models.LayerObjectItem
import ru.gs.layerobjectslib.models.LocalChanges

internal class LayerObjectsViewModelSendAllChangesClosure1x1x1(
    private val list: MutableList<UploadObjectChangesPackage>,
    private val layerObject: LayerObjectItem
) : Function1<LocalChanges, Unit> {
    override fun invoke(changes: LocalChanges) {
        list.add(UploadObjectChangesPackage(changes, layerObject))
    }
}
