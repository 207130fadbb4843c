/*
 * A map point as longitude and latitude; this is the corner type of Extent.
 */
package ru.gs.layerobjectslib.data.network

interface LonLat {
    val lon: Double
    val lat: Double
}
