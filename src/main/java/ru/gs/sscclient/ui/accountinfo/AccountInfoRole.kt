/*
 * List row holding a role string, compared by value when diffing.
 */
package ru.gs.sscclient.ui.accountinfo

data class AccountInfoRole(val role: String)
