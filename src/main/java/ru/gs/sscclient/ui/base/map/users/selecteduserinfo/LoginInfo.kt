package ru.gs.sscclient.ui.base.map.users.selecteduserinfo

import ru.gs.sscclient.ui.base.map.users.MapMobileUser

/**
 * The login row of the selected user's card.
 */
data class LoginInfo(val selectedUser: MapMobileUser)
