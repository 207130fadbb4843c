/*
 * Bundles the map-users view-model delegate with the selected user; two instances are equal only
 * when both match.
 */
package ru.gs.sscclient.ui.base.map.users.selecteduserinfo

import ru.gs.sscclient.ui.base.map.users.MapMobileUser
import ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate

data class UserTasksCountInfo(val viewModelDelegate: MapUsersViewModelDelegate, val selectedUser: MapMobileUser)
