/*
 * Contract for fetching one layer's bounding box by id as an RxJava Single.
 */
package ru.gs.sscclient.arch.data.map.layers

import io.reactivex.Single

import ru.gs.sscclient.arch.remote.map.layers.BoundingBoxResponse

interface DefaultLayersRepository {
    fun getLayerBBox(layerId: Long): Single<BoundingBoxResponse>
}
