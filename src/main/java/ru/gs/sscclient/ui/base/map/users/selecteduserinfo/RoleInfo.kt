package ru.gs.sscclient.ui.base.map.users.selecteduserinfo

import ru.gs.sscclient.ui.base.map.users.MapMobileUser

/**
 * The role row of the selected user's card.
 */
data class RoleInfo(val selectedUser: MapMobileUser)
