/*
 * List row for the monitoring switch; diffing compares the view model's errorMessage.
 */
package ru.gs.sscclient.ui.accountinfo

data class AccountInfoMonitoringControl(val viewModel: AccountInfoViewModel)
