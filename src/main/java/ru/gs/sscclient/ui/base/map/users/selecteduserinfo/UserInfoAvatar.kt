/*
 * Immutable value holding one MapMobileUser; equality compares that user.
 */
package ru.gs.sscclient.ui.base.map.users.selecteduserinfo

import ru.gs.sscclient.ui.base.map.users.MapMobileUser

data class UserInfoAvatar(
    val selectedUser: MapMobileUser
)
