package ru.gs.sscclient.ui.base.map.users

/**
 * The user chosen on the map; visible is false once the info sheet should close.
 */
data class SelectedUser(
    val mapMobileUser: MapMobileUser,
    val visible: Boolean
)
