/*
 * Holds a nullable users list style plus show-users and update-event flags.
 */
package ru.gs.sscclient.domain.map.users

import ru.gs.sscclient.arch.remote.map.users.styles.UsersListStyle

data class FromLoadUsersListStyleUseCase(
    val usersListStyle: UsersListStyle?,
    val showUsers: Boolean,
    val isUpdateEvent: Boolean
)
