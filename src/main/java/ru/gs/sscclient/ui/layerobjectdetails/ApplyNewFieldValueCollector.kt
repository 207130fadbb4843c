/*
 * Flow collector that sets the model's updateDetails to Unit on each emission and ignores the
 * emitted value.
 */
package ru.gs.sscclient.ui.layerobjectdetails

import kotlinx.coroutines.flow.FlowCollector

class ApplyNewFieldValueCollector(
    private val model: LayerObjectDetailsViewModel
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        model.updateDetails.value = Unit
    }
}
