/*
 * Contract for choosing a sort field and direction from a layer's metadata and turning the chosen
 * field into a request query.
 */
package ru.gs.layerobjectslib.layerobjectssorting

import ru.gs.layerobjectslib.models.LayerInfo

interface Sorting {

    var current: LayerObjectsSortingValue?
    fun setCurrentWith(newOne: LayerObjectsSortingValue)

    fun getSortingValues(): List<LayerObjectsSortingValue>


    fun isASC(): Boolean
    fun changeOrderWith(newOne: LayerObjectsSorting.SortingOrder)

    fun getQueryForRequest(): String?
    fun updateLayerInfo(layerInfo: LayerInfo)
}
