/*
 * Wraps an AppAccount as one immutable value for avatar display.
 */
package ru.gs.sscclient.ui.accountinfo

import ru.gs.sscclient.mymodels.AppAccount

data class AccountInfoAvatar(val account: AppAccount)
