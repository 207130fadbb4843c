/*
 * Longitude and latitude pair whose text form puts latitude first, each rounded to six decimals.
 */
package ru.gs.layerobjectslib.models

import kotlin.math.round

data class Position (
    val longitude: Double,
    val latitude: Double,
) {
    override fun toString(): String {
        return trunc(latitude).toString() + ", " + trunc(longitude).toString()
    }

    /**
     * Multiplies by 10^6, rounds half to even, then divides back, e.g. 55.12345678 gives
     * 55.123457.
     */
    private fun trunc(value: Double): Double {
        val p = 6.0
        var power = 1.0
        repeat(p.toInt()) { power *= 10 }
        return round(value * power) / power
    }
}
