/*
 * Immutable pairing of a map user with the users view-model delegate; equals and hashCode use both
 * fields.
 */
package ru.gs.sscclient.ui.base.map.users.selecteduserinfo

import ru.gs.sscclient.ui.base.map.users.MapMobileUser
import ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate

data class UserInfoEmail(
    val viewModelDelegate: MapUsersViewModelDelegate,
    val selectedUser: MapMobileUser
)
