/*
 * Retrofit declarations for the SMS diagnostics calls: verifying a time log, putting person data
 * and sending a time-log request. Each takes a request body and returns an RxJava Observable of
 * the decoded reply.
 */
package ru.gs.sscclient.arch.data.smsDiagnostics

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import ru.gs.sscclient.ui.signin.reportAboutProblem.PutAnswer
import ru.gs.sscclient.ui.signin.reportAboutProblem.TimeLogPost
import ru.gs.sscclient.ui.signin.reportAboutProblem.TimeLogPostAnswer
import ru.gs.sscclient.ui.signin.reportAboutProblem.TimeLogPutInputData
import ru.gs.sscclient.ui.signin.reportAboutProblem.TimeLogVerifications

interface Geo4MeApiService {

    @Headers("User-Agent:X-GEO4-GS-Mobile/1.1")
    @POST("/v2/diagnostics/sms/verifications")
    fun timeLogVerifications(@Body timeLogVerifications: TimeLogVerifications): Observable<TimeLogVerifications>

    /**
     * Annotation order makes no difference here, so this call carries the same fixed User-Agent
     * header as the other two.
     */
    @PUT("/v2/diagnostics/sms")
    @Headers("User-Agent:X-GEO4-GS-Mobile/1.1")
    fun putPersonData(@Body timeLogPutInputData: TimeLogPutInputData): Observable<PutAnswer>

    @Headers("User-Agent:X-GEO4-GS-Mobile/1.1")
    @POST("/v2/diagnostics/sms/requests")
    fun sendTimeLog(@Body timeLogPost: TimeLogPost): Observable<TimeLogPostAnswer>
}
