/*
 * On each emitted Unit, passes the stored local file to the view model's file-added callback when
 * one is set.
 */
package ru.gs.sscclient.ui.layerobjectdetails

import kotlinx.coroutines.flow.FlowCollector
import ru.gs.layerobjectslib.models.LocalFile

class LayerObjectDetailsFileAddedCollector(private val model: LayerObjectDetailsViewModel, private val localFile: LocalFile): FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        model.fileAddedCallback?.invoke(localFile)
    }
}
