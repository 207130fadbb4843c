/*
 * Contract for fetching the values available for one report parameter.
 */
package ru.gs.sscclient.arch.data.reports

import io.reactivex.Single

interface ReportRepository {
    fun getAvailableReportValues(
        reportId: Long,
        parameterId: Long
    ): Single<List<AvailableReportValuesData>>
}
