/*
 * List row pairing an organization name with the view model; diffing compares only the name.
 */
package ru.gs.sscclient.ui.accountinfo

data class AccountInfoMainOrganization(val organizationName: String, val viewModel: AccountInfoViewModel)
