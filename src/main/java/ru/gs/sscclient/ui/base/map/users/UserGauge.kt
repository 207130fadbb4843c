package ru.gs.sscclient.ui.base.map.users

/**
 * Last reading of one user's gauge port; date holds Unix seconds as the server sends it.
 */
data class UserGauge(
    var analogValue: Double,
    var date: Long,
    val name: String,
    val port: Int,
    val userId: Int
)
