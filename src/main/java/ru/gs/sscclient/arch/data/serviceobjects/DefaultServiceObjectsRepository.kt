/*
 * Serves one service layer's objects as a paged Flow, built on one shared controller.
 * submitNewLayerId points the controller, its filter and its sorting at a layer.
 * getServiceObjectsResultsPaged wraps a Pager whose factory creates a fresh
 * ServiceObjectsPagingSource over that same controller for each paging generation.
 */
package ru.gs.sscclient.arch.data.serviceobjects

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import ru.gs.layerobjectslib.controllers.ServiceLayerObjectsController
import ru.gs.layerobjectslib.data.local.LocalServiceObjectsDataSource
import ru.gs.layerobjectslib.domain.NetworkUtils
import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.layerobjectslib.models.LayerObjectItem

class DefaultServiceObjectsRepository @Inject constructor(
        val networkUtils: NetworkUtils,
        val localServiceObjectsDataSource: LocalServiceObjectsDataSource,
        val controller: ServiceLayerObjectsController): ServiceObjectsRepository {

    val serviceLayerFlow: Flow<LayerInfo> = controller.serviceLayer

    /**
     * This changes only controller state and does not invalidate a running paging source, which
     * keeps the paging object it built earlier.
     */
    fun submitNewLayerId(layerInfo: LayerInfo) {
        controller.layerId = layerInfo.identifier
        controller.filter.updateLayerInfo(layerInfo)
        controller.sorting.updateLayerInfo(layerInfo)
    }

    override fun getServiceObjectsResultsPaged(): Flow<PagingData<LayerObjectItem>> {
        // initialLoadSize equals pageSize, so the first load asks for 25 items instead of the
        // library default of three pages.
        return Pager(
                config = PagingConfig(
                        pageSize = ServiceObjectsPagingSource.NETWORK_PAGE_SIZE,
                        enablePlaceholders = false,
                        initialLoadSize = ServiceObjectsPagingSource.NETWORK_PAGE_SIZE
                ),
                pagingSourceFactory = { serviceObjectsPagingSource() }
        ).flow
    }

    fun serviceObjectsPagingSource() = ServiceObjectsPagingSource(networkUtils, controller)
}
