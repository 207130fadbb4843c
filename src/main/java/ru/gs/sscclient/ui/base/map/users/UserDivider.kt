package ru.gs.sscclient.ui.base.map.users

import ru.gs.sscclient.arch.remote.map.users.styles.Rule

/**
 * Header row of the users list: one style rule, whether its users are shown, and how many users
 * fall under it.
 */
data class UserDivider(
    val rule: Rule?,
    val isChecked: Boolean,
    val listCount: Int
) {
    /** The switch is disabled for a rule without users. */
    val thumbIsDisable: Boolean
        get() = listCount != 0
}
