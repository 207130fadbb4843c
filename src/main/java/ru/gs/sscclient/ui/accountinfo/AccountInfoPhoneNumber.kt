/*
 * List row carrying a phone number and the view model; diffing compares only the number.
 */
package ru.gs.sscclient.ui.accountinfo

data class AccountInfoPhoneNumber(val viewModel: AccountInfoViewModel, val phoneNumber: String)
