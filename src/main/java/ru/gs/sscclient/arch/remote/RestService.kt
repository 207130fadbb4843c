/*
 * Declares the Retrofit contract the client uses to reach its server for schedules, file uploads,
 * map layers, user tracks, ratings, registration, configuration and push-token registration. Most
 * methods take the full endpoint at call time through @Url, and Retrofit appends the declared
 * query values to it. The token, apiVersion and lang values travel as URL parameters. lang is read
 * from the device locale on every call, so a language change applies to the next request. Results
 * come back as RxJava streams, suspend values or raw Calls, depending on the method.
 */
package ru.gs.sscclient.arch.remote

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import java.util.Locale

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

import ru.gs.sscclient.arch.data.dto.CheckLoginDTO
import ru.gs.sscclient.arch.data.dto.RegistrationDataDTO
import ru.gs.sscclient.arch.data.dto.UserEditDTO
import ru.gs.sscclient.arch.data.receive.AvailableDepartmentsAnswer
import ru.gs.sscclient.arch.data.receive.CheckingLoginAnswer
import ru.gs.sscclient.arch.data.receive.ConfigurationAnswer
import ru.gs.sscclient.arch.data.receive.Rating
import ru.gs.sscclient.arch.data.receive.Registration
import ru.gs.sscclient.arch.data.receive.ServerVersionAnswer
import ru.gs.sscclient.arch.remote.fcm.FcmRegisterAnswer
import ru.gs.sscclient.arch.remote.fcm.FcmRegisterRequest
import ru.gs.sscclient.arch.remote.map.layers.BoundingBoxResponse
import ru.gs.sscclient.arch.remote.map.users.gauges.lastgauges.LastGaugesResponse
import ru.gs.sscclient.arch.remote.map.users.points.lastlocations.LastUsersLocationResponse
import ru.gs.sscclient.arch.remote.map.users.styles.UsersListStyle
import ru.gs.sscclient.arch.remote.reports.AvailableReportValuesRemote
import ru.gs.sscclient.arch.remote.schedules.CreateSchedulePackage
import ru.gs.sscclient.arch.remote.schedules.Date
import ru.gs.sscclient.arch.remote.schedules.OnUpdatePackage
import ru.gs.sscclient.arch.remote.schedules.Schedule
import ru.gs.sscclient.arch.remote.schedules.ScheduleResponse
import ru.gs.sscclient.arch.remote.schedules.SchedulesListResponse
import ru.gs.sscclient.arch.remote.schedules.TitleUpdatePackage
import ru.gs.sscclient.arch.remote.schedules.WorkTimeUpdatePackage
import ru.gs.sscclient.arch.remote.userTrack.GaugeHistoryResponse
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.rating.models.SendableRating
import ru.gs.sscclient.ui.trackmap.point.PointTrack

/**
 * Kotlin fills default arguments at the Kotlin call site, so the Retrofit proxy always receives
 * every argument, while Java callers get no defaults. Where a defaulted parameter comes before a
 * required one, as with token in several methods here, Kotlin callers must pass the later
 * arguments by name.
 */
interface RestService {
    /**
     * Sends limit=1000000 unless the caller passes its own value. No page or offset parameter
     * exists here, so the caller gets the result in one response.
     */
    @GET
    fun getScheduleList(
        @Url url: String,
        @Query("token") token: String,
        @Query("limit") limit: Int = 1000000,
        @Query("apiVersion") apiVersion: String = "1.4",
        @Query("lang") code: String = Locale.getDefault().language
    ): Single<SchedulesListResponse>

    /**
     * Takes the same queries as the list call minus limit; the schedule's identity has to be part
     * of the url the caller builds.
     */
    @GET
    fun getScheduleById(
        @Url url: String,
        @Query("token") token: String,
        @Query("apiVersion") apiVersion: String = "1.4",
        @Query("lang") code: String = Locale.getDefault().language
    ): Single<Schedule>

    /**
     * The signature puts till before from, so callers passing both positionally must keep that
     * order or the range is swapped.
     */
    @GET
    fun getCurrentCalendarPage(
        @Url url: String,
        @Query("token") token: String,
        @Query("till") till: Long,
        @Query("from") from: Long,
        @Query("apiVersion") apiVersion: String = "1.4",
        @Query("lang") code: String = Locale.getDefault().language
    ): Single<Date>

    /**
     * The body is serialised by the converter configured on the Retrofit instance. An HTTP error
     * reaches the caller as onError on the Single.
     */
    @POST
    fun postSchedule(
        @Url url: String,
        @Query("token") token: String,
        @Body createPackage: CreateSchedulePackage,
        @Query("apiVersion") apiVersion: String = "1.4",
        @Query("lang") code: String = Locale.getDefault().language
    ): Single<ScheduleResponse>

    /**
     * Each of these PATCH calls returns Completable, so any response body is dropped and only
     * success or failure reaches the caller.
     */
    @PATCH
    fun enableSchedule(
        @Url url: String,
        @Query("token") token: String,
        @Body on: OnUpdatePackage,
        @Query("apiVersion") apiVersion: String = "1.4",
        @Query("lang") code: String = Locale.getDefault().language
    ): Completable

    /**
     * Sends only the title package, leaving other schedule fields to their own calls.
     */
    @PATCH
    fun updateTitle(
        @Url url: String,
        @Query("token") token: String,
        @Body title: TitleUpdatePackage,
        @Query("apiVersion") apiVersion: String = "1.4",
        @Query("lang") code: String = Locale.getDefault().language
    ): Completable

    @PATCH
    fun updateWorkTime(
        @Url url: String,
        @Query("token") token: String,
        @Body workTime: WorkTimeUpdatePackage,
        @Query("apiVersion") apiVersion: String = "1.4",
        @Query("lang") code: String = Locale.getDefault().language
    ): Completable

    /**
     * Sends photo=true unless the caller passes false. As a suspend function it returns the raw
     * body and throws on non-2xx responses, so callers need their own error handling.
     */
    @Multipart
    @POST
    suspend fun uploadFile(
        @Url url: String,
        @Part file: MultipartBody.Part,
        @Query("token") token: String,
        @Query("photo") isPhoto: Boolean = true,
        @Query("apiVersion") apiVersion: String = "1.4",
        @Query("lang") code: String = Locale.getDefault().language
    ): ResponseBody

    /**
     * This overload declares no photo parameter, so the request carries no photo value at all,
     * which is not the same as photo=false.
     */
    @Multipart
    @POST
    suspend fun uploadFile(
        @Url url: String,
        @Part file: MultipartBody.Part,
        @Query("token") token: String,
        @Query("apiVersion") apiVersion: String = "1.4",
        @Query("lang") code: String = Locale.getDefault().language
    ): ResponseBody

    /**
     * Returns an unparsed ResponseBody. The caller must read or close it so the underlying
     * connection is released.
     */
    @GET
    suspend fun getServiceObjectInfo(
        @Url url: String,
        @Query("apiVersion") apiVersion: String = "1.4",
        @Query("token") token: String,
        @Query("lang") lang: String = Locale.getDefault().language
    ): ResponseBody

    /**
     * pageNumber and limit have no defaults, so each call fetches one page and the caller has to
     * loop over pages itself.
     */
    @GET
    suspend fun getLayerObjects(
        @Url url: String,
        @Query("apiVersion") apiVersion: String = "1.4",
        @Query("pageNumber") pageNumber: Int,
        @Query("limit") limit: Int,
        @Query("token") token: String,
        @Query("lang") lang: String = Locale.getDefault().language
    ): ResponseBody

    /**
     * The range goes out as dateFrom and dateTo, and lang comes before token. The gauge-history
     * call below sends its range as from and till instead.
     */
    @GET
    fun getPointsForTrack(
        @Url url: String,
        @Query("dateFrom") dateFrom: Long,
        @Query("dateTo") dateTo: Long,
        @Query("lang") code: String = Locale.getDefault().language,
        @Query("token") token: String,
        @Query("apiVersion") apiVersion: String = "1.4"
    ): Single<PointTrack>

    /**
     * The Kotlin names dateFrom and dateTo map to the query names from and till.
     */
    @GET
    fun getGaugesHistoryForTrack(
        @Url url: String,
        @Query("from") dateFrom: Long,
        @Query("till") dateTo: Long,
        @Query("token") token: String,
        @Query("apiVersion") apiVersion: String = "1.4",
        @Query("lang") code: String = Locale.getDefault().language
    ): Single<GaugeHistoryResponse>

    /**
     * Needs only the token and emits one parsed response of the latest user positions.
     */
    @GET
    fun getLastUsersLocation(
        @Url url: String,
        @Query("token") token: String,
        @Query("apiVersion") apiVersion: String = "1.4",
        @Query("lang") code: String = Locale.getDefault().language
    ): Single<LastUsersLocationResponse>

    @GET
    fun getLastUsersGauges(
        @Url url: String,
        @Query("token") token: String,
        @Query("apiVersion") apiVersion: String = "1.4",
        @Query("lang") code: String = Locale.getDefault().language
    ): Single<LastGaugesResponse>


    @GET
    fun getLayersBoundingBox(
        @Url url: String,
        @Query("token") token: String,
        @Query("apiVersion") apiVersion: String = "1.4",
        @Query("lang") code: String = Locale.getDefault().language,

        ): Single<BoundingBoxResponse>


    /**
     * Declared as Observable, but a single HTTP response yields at most one item before
     * completing.
     */
    @GET
    fun getRating(
        @Url url: String,
        @Query("token") token: String,
        @Query("apiVersion") apiVersion: String = "1.4",
        @Query("lang") code: String = Locale.getDefault().language
    ): Observable<Rating>

    /**
     * The body is the first parameter, so positional callers must pass the rating before the url.
     */
    @POST
    fun sendRating(
        @Body sendableRating: SendableRating,
        @Url url: String,
        @Query("token") token: String,
        @Query("apiVersion") apiVersion: String = "1.4",
        @Query("lang") code: String = Locale.getDefault().language
    ): Observable<Rating>

    /**
     * Takes the same body and gives the same response type as sendRating; only the HTTP verb and
     * the url differ.
     */
    @PATCH
    fun changeRating(
        @Body sendableRating: SendableRating,
        @Url url: String,
        @Query("token") token: String,
        @Query("apiVersion") apiVersion: String = "1.4",
        @Query("lang") code: String = Locale.getDefault().language
    ): Observable<Rating>

    /**
     * Sends no token or apiVersion, only the lang value.
     */
    @POST
    fun register(
        @Url url: String,
        @Body registrationDataDTO: RegistrationDataDTO,
        @Query("lang") code: String = Locale.getDefault().language
    ): Observable<Registration>

    /**
     * Like register, it sends no token or apiVersion.
     */
    @POST
    fun checkLogin(
        @Url url: String,
        @Body loginData: CheckLoginDTO,
        @Query("lang") code: String = Locale.getDefault().language
    ): Observable<CheckingLoginAnswer>

    /**
     * Its default limit is 100000, not the schedule list's 1000000. The returned Call runs only
     * once; retrying needs clone().
     */
    @GET
    fun getRequest(
        @Url url: String,
        @Query("apiVersion") apiVersion: String = "1.4",
        @Query("token") token: String,
        @Query("lang") lang: String = Locale.getDefault().language,
        @Query("limit") limit: Int = 100000
    ): Call<ResponseBody>

    /**
     * apiVersion is nullable, and Retrofit omits a query parameter whose value is null, so passing
     * null drops apiVersion from the URL.
     */
    @GET
    fun getRequestRxSingle(
        @Url url: String,
        @Query("apiVersion") apiVersion: String? = "1.4",
        @Query("token") token: String,
        @Query("lang") lang: String = Locale.getDefault().language
    ): Single<ResponseBody>


    /**
     * Same query set as getRequest without limit, returning the raw body directly from a
     * coroutine.
     */
    @GET
    suspend fun getRequestSuspend(
        @Url url: String,
        @Query("apiVersion") apiVersion: String = "1.4",
        @Query("token") token: String,
        @Query("lang") lang: String = Locale.getDefault().language
    ): ResponseBody


    /**
     * Packs the whole image list into one multipart request and attaches no token query.
     */
    @Multipart
    @POST
    suspend fun compareForeshortening(
        @Url url: String,
        @Part images: List<MultipartBody.Part?>,
        @Query("lang") code: String = Locale.getDefault().language
    ): ResponseBody

    /**
     * The Kotlin parameter code is sent as systemcode, and lang is sent separately.
     */
    @GET
    fun getUsersListStyle(
        @Url url: String,
        @Query("systemcode") code: String,
        @Query("token") token: String,
        @Query("lang") lang: String = Locale.getDefault().language
    ): Single<UsersListStyle>

    /**
     * The only method here with a fixed path. That path is resolved against the Retrofit base URL
     * with the id substituted in, and no token query is sent.
     */
    @PATCH("rest/users/{id}")
    fun editUser(
        @Path("id") userId: Long,
        @Body userEditDTO: UserEditDTO,
        @Query("lang") code: String = Locale.getDefault().language
    ): Observable<AppAccount>

    /**
     * Sends no apiVersion and parses the reply as a list.
     */
    @GET
    fun getAvailableReportValues(
        @Url url: String,
        @Query("token") token: String,
        @Query("lang") code: String = Locale.getDefault().language
    ): Single<List<AvailableReportValuesRemote>>

    /**
     * Sends apiVersion and lang but no token.
     */
    @GET
    fun getAvailablePublicDepartments(
        @Url url: String,
        @Query("apiVersion") apiVersion: String = "1.4",
        @Query("lang") code: String = Locale.getDefault().language
    ): Observable<AvailableDepartmentsAnswer>

    @GET
    fun getConfiguration(
        @Url url: String,
        @Query("apiVersion") apiVersion: String = "1.4",
        @Query("lang") code: String = Locale.getDefault().language
    ): Observable<ConfigurationAnswer>

    /**
     * The suspend counterpart of getConfiguration. Despite the name, it returns one value, not a
     * stream.
     */
    @GET
    suspend fun getConfigurationFlow(
        @Url url: String,
        @Query("apiVersion") apiVersion: String = "1.4",
        @Query("lang") code: String = Locale.getDefault().language
    ): ConfigurationAnswer

    /**
     * Appends no query values at all, not even lang.
     */
    @GET
    fun checkServerVersionAsObservable(
        @Url url: String
    ): Observable<ServerVersionAnswer>

    /**
     * Returns a raw Call that the caller must execute or enqueue itself.
     */
    @PATCH
    fun changeUserInfo(
        @Url url: String,
        @Query("token") token: String,
        @Query("apiVersion") apiVersion: String = "1.4",
        @Query("lang") code: String = Locale.getDefault().language
    ): Call<Unit>

    /**
     * Registering and unregistering send the same request type and expect the same answer; only
     * the url tells them apart.
     */
    @POST
    fun registerPushNotification(
        @Url url: String,
        @Query("token") token: String,
        @Body register: FcmRegisterRequest,
        @Query("lang") code: String = Locale.getDefault().language

    ): Single<FcmRegisterAnswer>

    @POST
    fun unregisterPushNotification(
        @Url url: String,
        @Query("token") token: String,
        @Body register: FcmRegisterRequest,
        @Query("lang") code: String = Locale.getDefault().language

    ): Single<FcmRegisterAnswer>
}
