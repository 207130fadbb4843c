/*
 * Carries users keyed by an Int id along with department, user type, tag and gauge lists, so they
 * travel together as one value.
 */
package ru.gs.sscclient.domain.map.users

import java.util.HashMap

import ru.gs.sscclient.jext.multi.Department
import ru.gs.sscclient.jext.multi.Tag
import ru.gs.sscclient.jext.multi.UserType
import ru.gs.sscclient.ui.base.map.users.MapMobileUser
import ru.gs.sscclient.ui.base.map.users.UserGauge

/**
 * users is a HashMap, so the data class's equality and hash reflect the map's contents at the time
 * of the call.
 */
data class ToMapUsersFragment(val users:HashMap<Int, MapMobileUser>,
                         val organizations: List<Department>,
                         val userTypes:List<UserType>,
                         val tagsList:List<Tag>,
                         val gauges:List<UserGauge>)
