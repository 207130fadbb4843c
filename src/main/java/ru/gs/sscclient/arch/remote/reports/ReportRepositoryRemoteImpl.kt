/*
 * Fetches the values that a report parameter may take, through the token-authenticated REST
 * service, using the stored user's server address and token.
 */
package ru.gs.sscclient.arch.remote.reports

import io.reactivex.Single
import ru.gs.sscclient.arch.data.commonexternal.User
import ru.gs.sscclient.arch.data.reports.ReportRepositoryRemote
import ru.gs.sscclient.arch.remote.RestFactory

class ReportRepositoryRemoteImpl(val user: User) : ReportRepositoryRemote {
    /**
     * Only the path template goes through format, and the server URL is then put in front of it.
     * For example, reportId 5 and parameterId 7 give serverUrl +
     * "/jreports/5/parameters/7/values".
     */
    override fun getAvailableReportValuesRemote(reportId: Long, parameterId: Long):
            Single<List<AvailableReportValuesRemote>> =
        RestFactory.getApiServiceWithToken().getAvailableReportValues(
            user.serverUrl + "/jreports/%d/parameters/%d/values".format(reportId, parameterId),
            user.token)
}
