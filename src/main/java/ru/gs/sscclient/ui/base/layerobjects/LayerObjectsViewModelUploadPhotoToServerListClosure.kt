/*
 * Reports whether a photo upload result carries data, returning true when Result.data is not null.
 * It does no suspending work itself.
 */
package ru.gs.sscclient.ui.base.layerobjects

import ru.gs.sscclient.domain.serviceobjectdetails.UploadPhotoToServerUseCaseResult
import ru.gs.sscclinet.shared.result.Result
import ru.gs.sscclinet.shared.result.data

internal class LayerObjectsViewModelUploadPhotoToServerListClosure :
    suspend (Result<List<UploadPhotoToServerUseCaseResult>>) -> Boolean {
    override suspend fun invoke(result: Result<List<UploadPhotoToServerUseCaseResult>>): Boolean =
        result.data != null
}
