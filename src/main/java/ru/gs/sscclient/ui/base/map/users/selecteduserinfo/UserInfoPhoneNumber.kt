/*
 * Bundles a map user and the users view-model delegate in one value; data class equality checks
 * both.
 */
package ru.gs.sscclient.ui.base.map.users.selecteduserinfo

import ru.gs.sscclient.ui.base.map.users.MapMobileUser
import ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate

data class UserInfoPhoneNumber(
    val viewModelDelegate: MapUsersViewModelDelegate,
    val selectedUser: MapMobileUser
)
