/*
 * Holds an email string together with its AccountInfoViewModel as one value.
 */
package ru.gs.sscclient.ui.accountinfo

data class AccountInfoEmail(val viewModel: AccountInfoViewModel, val email: String)
