/*
 * A coordinate list with named accessors; lat and lon need both entries present.
 */
package ru.gs.sscclient.mymodels.geometry

/**
 * One position, held in GeoJSON order as the list [lon, lat], so it is written back to JSON as
 * a coordinate pair.
 */
class Point() : ArrayList<Double>(2) {

    /**
     * Point(55.7, 37.6) stores [37.6, 55.7].
     */
    constructor(lat: Double, lon: Double) : this() {
        add(lon)
        add(lat)
    }

    val lat: Double
        get() = this[1]

    val lon: Double
        get() = this[0]
}
