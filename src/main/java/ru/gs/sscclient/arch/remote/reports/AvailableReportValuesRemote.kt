/*
 * Holds one id and display name that the server offers as a report parameter value.
 */
package ru.gs.sscclient.arch.remote.reports

data class AvailableReportValuesRemote(
    val id: Long,
    val name: String
)
