/*
 * A serializable Extent with LonLatImpl corners, so BboxQueryBody can encode it.
 */
package ru.gs.layerobjectslib.data.network

import kotlinx.serialization.Serializable

@Serializable
data class ExtentImp(
    override val southWest: LonLatImpl,
    override val northEast: LonLatImpl
) : Extent
