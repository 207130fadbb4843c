/*
 * Holds one login string as an immutable data class.
 */
package ru.gs.sscclient.ui.accountinfo

data class AccountInfoLogin(val login:String)
