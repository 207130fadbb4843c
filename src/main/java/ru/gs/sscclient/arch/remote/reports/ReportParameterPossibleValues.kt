package ru.gs.sscclient.arch.remote.reports

/**
 * The values a report parameter may take when the server lists them with the parameter; empty
 * when the values are fetched separately (see [AvailableReportValuesRemote]).
 */
data class ReportParameterPossibleValues(
    val values: List<AvailableReportValuesRemote>? = null
)
