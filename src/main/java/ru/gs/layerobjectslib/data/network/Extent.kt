/*
 * ExtentImp implements it with serializable LonLatImpl corners.
 */
package ru.gs.layerobjectslib.data.network

/**
 * A map rectangle by its south-west and north-east corners.
 */
interface Extent {
    val southWest: LonLat
    val northEast: LonLat
}
