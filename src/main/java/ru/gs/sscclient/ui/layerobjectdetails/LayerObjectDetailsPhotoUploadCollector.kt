/*
 * Collects photo-upload results, copies each returned server uuid onto the matching added file of
 * the current layer object's local changes, then hands those changes to the supplied callback. A
 * result with null data is ignored, and the callback does not run.
 */
package ru.gs.sscclient.ui.layerobjectdetails

import kotlinx.coroutines.flow.FlowCollector
import ru.gs.layerobjectslib.models.LocalChanges
import ru.gs.sscclient.domain.serviceobjectdetails.UploadPhotoToServerUseCaseResult
import ru.gs.sscclinet.shared.result.Result
import ru.gs.sscclinet.shared.result.data

class LayerObjectDetailsPhotoUploadCollector(private val model: LayerObjectDetailsViewModel, private val doAfterUploadPhotoToServerCallback: (LocalChanges) -> Unit): FlowCollector<Result<List<UploadPhotoToServerUseCaseResult>>> {
    override suspend fun emit(value: Result<List<UploadPhotoToServerUseCaseResult>>) {
        val data = value.data
        if (data != null) {
            val item = model.requireHtmlGenerator().requireLayerObjectItem()
            // Files are matched by name; if several results share a name, the first one wins.
            item.localChanges.addedFiles.forEach { addedFile ->
                val uploadResult = data.firstOrNull { it.fileName == addedFile.name }
                // A file with no result of the same name gets a null uuid, overwriting any earlier
                // value.
                addedFile.uuid = uploadResult?.uuid
            }

            doAfterUploadPhotoToServerCallback(item.localChanges)
        }
    }
}
