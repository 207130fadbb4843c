/*
 * Groups the loaded users-and-organizations package with gauge readings, a users list style and an
 * update flag, so they pass along as one immutable value.
 */
package ru.gs.sscclient.domain.map.users

import ru.gs.sscclient.arch.remote.map.users.gauges.lastgauges.Gauge
import ru.gs.sscclient.arch.remote.map.users.styles.UsersListStyle

data class ToLoadLastUsersLocationUseCase(val userAndOrganizationsPackage: LoadUsersListUseCase.UserAndOrganizationsPackage,
                                     val gauges:List<Gauge>,
                                     val usersListStyle:UsersListStyle,
                                     val updateEvent:Boolean)
