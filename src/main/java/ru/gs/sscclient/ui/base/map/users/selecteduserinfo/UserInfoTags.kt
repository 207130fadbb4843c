/*
 * Wraps the selected map user as a value whose data-class equality compares only that user.
 */
package ru.gs.sscclient.ui.base.map.users.selecteduserinfo

import ru.gs.sscclient.ui.base.map.users.MapMobileUser

data class UserInfoTags(val selectedUser: MapMobileUser)
