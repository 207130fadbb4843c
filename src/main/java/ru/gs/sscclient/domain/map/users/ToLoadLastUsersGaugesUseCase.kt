/*
 * Carries the loaded lists, the location use case, the list style and the update flag from
 * LoadUsersListUseCase into the gauges use case's execute call.
 */
package ru.gs.sscclient.domain.map.users

import ru.gs.sscclient.arch.remote.map.users.styles.UsersListStyle

data class ToLoadLastUsersGaugesUseCase(val userAndOrganizationsPackage: LoadUsersListUseCase.UserAndOrganizationsPackage,
                                        val loadLastUsersLocationUseCase: LoadLastUsersLocationUseCase,
                                        val usersListStyle: UsersListStyle,
                                        val updateEvent: Boolean)
