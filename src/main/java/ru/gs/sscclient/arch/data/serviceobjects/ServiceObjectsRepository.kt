/*
 * Declares the single paged stream of layer objects that DefaultServiceObjectsRepository serves
 * through a Pager.
 */
package ru.gs.sscclient.arch.data.serviceobjects

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ru.gs.layerobjectslib.models.LayerObjectItem

interface ServiceObjectsRepository {

    fun getServiceObjectsResultsPaged(): Flow<PagingData<LayerObjectItem>>
}
