/*
 * Flow collector that ignores each emitted value and calls linkAdded with the stored URL
 * description, so several emissions repeat the callback.
 */
package ru.gs.sscclient.ui.layerobjectdetails

import kotlinx.coroutines.flow.FlowCollector
import ru.gs.layerobjectslib.models.UrlDescription

class AddLinkFlowCollector(
    private val linkAdded: (UrlDescription) -> Unit,
    private val urlDescription: UrlDescription
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        linkAdded.invoke(urlDescription)
    }
}
