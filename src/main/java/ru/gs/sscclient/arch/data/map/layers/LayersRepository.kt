/*
 * Fetches a layer's bounding box from the server by sending the layer URL and the account token to
 * the token-aware REST service.
 */
package ru.gs.sscclient.arch.data.map.layers

import io.reactivex.Single

import javax.inject.Inject

import ru.gs.sscclient.arch.remote.RestFactory
import ru.gs.sscclient.arch.remote.map.layers.BoundingBoxResponse
import ru.gs.sscclient.mymodels.AppAccount

class LayersRepository @Inject constructor() : DefaultLayersRepository {

    private val account: AppAccount = AppAccount.get()
    private val serverUrl: String = account.serverUrl



    /**
     * For layerId 5 the request goes to serverUrl + /layers/5/bbox.
     */
    override fun getLayerBBox(layerId: Long): Single<BoundingBoxResponse> {
        val rest = RestFactory.apiServiceWithToken
        return rest.getLayersBoundingBox(
            serverUrl + String.format("/layers/%d/bbox", layerId), account.token
        )
    }


}
