/*
 * Handles a loaded details result as a LiveData builder block. It emits the HTML, then copies the
 * layer object's fields, the geometry flag, the read date and write access into the model.
 */
package ru.gs.sscclient.ui.layerobjectdetails

import androidx.lifecycle.LiveDataScope
import java.util.Date
import ru.gs.sscclient.domain.serviceobjectdetails.LoadDetailsHtmlUseCaseResultData
import ru.gs.sscclient.utils.setValueIfNew
import ru.gs.sscclinet.shared.result.Result
import ru.gs.sscclinet.shared.result.getData

class DetailsHtmlCoroutine(
    private val result: Result<LoadDetailsHtmlUseCaseResultData>,
    private val model: LayerObjectDetailsViewModel
) : suspend (LiveDataScope<String>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<String>) {
        val optData = result.getData() ?: return
        scope.emit(optData.html)
        // The HTML is still emitted when no layer object is loaded; only the model updates are
        // skipped.
        if (model.htmlGenerator?.layerObjectItem == null) return
        model.setObjectFields(
            model.requireHtmlGenerator()
                .requireLayerObjectItem().visibleFields)
        model.mObjectHaveGeometry.value = optData.haveGeometry
        // readDate is read as epoch milliseconds, and a null readDate clears the model's date.
        model.readDate = model.requireHtmlGenerator().layerObjectItem!!.readDate?.let { Date(it) }
        model.mHasAccessForWrite.setValueIfNew(optData.haveAccessForWrite)
    }
}
