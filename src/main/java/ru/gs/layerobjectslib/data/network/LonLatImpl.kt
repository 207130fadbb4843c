/*
 * Serializable, immutable longitude/latitude pair implementing LonLat with value equality.
 */
package ru.gs.layerobjectslib.data.network

import kotlinx.serialization.Serializable

@Serializable
data class LonLatImpl(override val lon: Double, override val lat: Double) : LonLat
