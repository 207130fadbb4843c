/*
 * Adapts a remote report source to ReportRepository, mapping each remote value to its id and name
 * while keeping their order; an empty list stays empty. The secondary constructor builds the
 * remote source from a User.
 */
package ru.gs.sscclient.arch.data.reports

import io.reactivex.Single

import ru.gs.sscclient.arch.data.commonexternal.User
import ru.gs.sscclient.arch.remote.reports.ReportRepositoryRemoteImpl

class ReportRepositoryImpl(val reportRepositoryRemote: ReportRepositoryRemote) :
    ReportRepository {

    constructor(user: User) :
            this(ReportRepositoryRemoteImpl(user))

    override fun getAvailableReportValues(
        reportId: Long,
        parameterId: Long
    ): Single<List<AvailableReportValuesData>> {
        return reportRepositoryRemote.getAvailableReportValuesRemote(reportId, parameterId)
            .map { (it.map { v -> AvailableReportValuesData(v.id, v.name) }) }
    }

}
