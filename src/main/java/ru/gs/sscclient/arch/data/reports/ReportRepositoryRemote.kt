/*
 * Contract for the remote call that returns a report parameter's available values as remote
 * models.
 */
package ru.gs.sscclient.arch.data.reports

import io.reactivex.Single

import ru.gs.sscclient.arch.remote.reports.AvailableReportValuesRemote

interface ReportRepositoryRemote {

    fun getAvailableReportValuesRemote(
        reportId: Long,
        parameterId: Long
    ): Single<List<AvailableReportValuesRemote>>

}
