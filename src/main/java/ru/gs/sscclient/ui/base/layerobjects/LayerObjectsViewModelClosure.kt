/*
 * Wraps a paging flow of layer objects as a flow of list UI models. Each item is saved to the view
 * model's cache together with its layer info, wrapped as an item model, and separators are
 * inserted between items. The mapping is built inside collect, so each collector gets its own
 * mapped flow.
 */
package ru.gs.sscclient.ui.base.layerobjects

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import ru.gs.layerobjectslib.models.LayerObjectItem

class LayerObjectsViewModelClosure(
    private val flow: Flow<PagingData<LayerObjectItem>>,
    private val model: LayerObjectsViewModel
) : Flow<PagingData<ServiceObjectsUiModel>>{

    override suspend fun collect(collector: FlowCollector<PagingData<ServiceObjectsUiModel>>) {
        val uiFlow = flow.map{
            it.map { item ->
                model.cacheLayerObjectsDataSource.save(item.layerInfo, item)
                ServiceObjectsUiModel.LayerObjectItemModel(item)
            }.insertSeparators { before, after->
                when{
                    // No separator follows the last item. A draft label goes above the first item
                    // only when that item is a draft.
                    after == null -> null
                    before == null ->{
                        if(after.layerObjectItem.isDraft) ServiceObjectsUiModel.DraftSeparatorModel else null
                    }
                    // A divider goes only where a draft is followed by a non-draft. For example,
                    // draft, draft, normal yields one divider, between the second and third items.
                    before.layerObjectItem.isDraft && !after.layerObjectItem.isDraft-> ServiceObjectsUiModel.DefaultDivider
                    else -> null
                }
            }
        }

        uiFlow.collect(collector)
    }
}
