/*
 * Adds a URL description to the object shown in the details model as a coroutine block, and hands
 * the flow's emissions to AddLinkFlowCollector.
 */
package ru.gs.sscclient.ui.layerobjectdetails

import kotlinx.coroutines.CoroutineScope
import ru.gs.layerobjectslib.models.UrlDescription
import ru.gs.layerobjectslib.usecase.AddUrlUseCase

class AddLinkCoroutine(
    private val model: LayerObjectDetailsViewModel,
    private val urlDescription: UrlDescription,
    private val linkAdded: (UrlDescription) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val feature = model.requireHtmlGenerator().requireLayerObjectItem()
        val addUrl = AddUrlUseCase(model.localLayerObjectsDataSource)
        // The link is attached by the object's own identifier plus its layer's identifier, and
        // linkAdded fires once for each value the flow emits.
        addUrl(urlDescription, feature.identifier, feature.layerInfo.identifier)
            .collect(AddLinkFlowCollector(linkAdded, urlDescription))
    }
}
