package ru.gs.layerobjectslib.data.network

import kotlinx.serialization.Serializable

/**
 * Body of the bounding-box request: the layer ids and the extent to search in.
 */
@Serializable
data class BboxQueryBody(
    val layersId: List<Long>,
    val extent: ExtentImp
)
