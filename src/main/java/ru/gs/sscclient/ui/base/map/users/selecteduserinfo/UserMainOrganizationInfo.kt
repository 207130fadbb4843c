/*
 * Pairs a map-users view-model delegate with the selected user, and data-class equality compares
 * both properties.
 */
package ru.gs.sscclient.ui.base.map.users.selecteduserinfo

import ru.gs.sscclient.ui.base.map.users.MapMobileUser
import ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate

data class UserMainOrganizationInfo(val viewModelDelegate: MapUsersViewModelDelegate, val selectedUser: MapMobileUser)
