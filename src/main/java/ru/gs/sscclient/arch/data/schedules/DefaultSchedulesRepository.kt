/*
 * Talks to the schedules REST endpoints of the server held by the current AppAccount, and turns
 * each repository call into an Rx source. Reads, creation and single-field updates go through
 * RestFactory.apiServiceWithToken, with the token passed on each call. Time, template and date
 * patches and deletion are different: they build JSON by hand with JSONStringer and send raw
 * OkHttp requests, whose token, API version and language go in the query string added by
 * buildQuery. Those raw calls return the OkHttp Response without checking it, so subscribers
 * handle the status.
 */
package ru.gs.sscclient.arch.data.schedules

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Locale
import javax.inject.Inject
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONStringer
import ru.gs.sscclient.arch.remote.RestFactory
import ru.gs.sscclient.arch.remote.schedules.CalendarUpdatePackage
import ru.gs.sscclient.arch.remote.schedules.CreateSchedulePackage
import ru.gs.sscclient.arch.remote.schedules.Date
import ru.gs.sscclient.arch.remote.schedules.OnUpdatePackage
import ru.gs.sscclient.arch.remote.schedules.Schedule
import ru.gs.sscclient.arch.remote.schedules.ScheduleResponse
import ru.gs.sscclient.arch.remote.schedules.SchedulesListResponse
import ru.gs.sscclient.arch.remote.schedules.TemplatesUpdatePackage
import ru.gs.sscclient.arch.remote.schedules.TimesUpdatePackage
import ru.gs.sscclient.arch.remote.schedules.TitleUpdatePackage
import ru.gs.sscclient.arch.remote.schedules.WorkTimeUpdatePackage
import ru.gs.sscclient.mymodels.AppAccount
import timber.log.Timber

class DefaultSchedulesRepository @Inject constructor() : SchedulesRepository {

    /**
     * Both values are read once, when the repository is constructed, so a later change of server
     * URL in AppAccount is not seen by this instance; account.token, however, is read again at
     * each call.
     */
    private val serverUrl = AppAccount.get().serverUrl
    private val account = AppAccount.get()

    override fun getSchedulesResponse(): Single<SchedulesListResponse> {
        return RestFactory.apiServiceWithToken.getScheduleList("$serverUrl/rest/schedules/list", account.token)
    }

    override fun createSchedule(updatePackage: CreateSchedulePackage): Single<ScheduleResponse> {
        return RestFactory.apiServiceWithToken.postSchedule("$serverUrl/rest/schedules", account.token, updatePackage)
    }

    override fun updateTitle(updatePackage: TitleUpdatePackage): Completable {
        // The schedule id comes from the package and goes into the path, and the whole package is
        // passed on as the body argument.
        return RestFactory.apiServiceWithToken.updateTitle("$serverUrl/rest/schedules/${updatePackage.scheduleId}",
                account.token, updatePackage)
    }

    @Throws(JSONException::class)
    override fun updateTimes(updatePackage: TimesUpdatePackage): Observable<Response> {
        Timber.d("Creating patch json fot timesList ")
        val stringer = JSONStringer().`object`()
        try {
            stringer.key("times").array()
            for (time in updatePackage.times) {
                stringer.`object`()
                // A nonzero id marks an existing time, which is sent by id with only its on flag;
                // id 0 means a new entry, sent as its time divided by 1000, so 3600000 becomes
                // 3600.
                if (time.id != 0L) {
                    stringer.key("id").value(time.id)
                    stringer.key("on").value(time.on)
                } else {
                    stringer.key("time").value(time.time / 1000)
                    stringer.key("on").value(time.on)
                }
                stringer.endObject()
            }
            stringer.endArray().endObject()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The URL is parsed and the query added when this method runs, not on subscribe, so a
        // malformed serverUrl throws IllegalArgumentException straight to the caller.
        val uUrlBuilder = HttpUrl.parse("$serverUrl/rest/schedules/${updatePackage.scheduleId}")?.newBuilder()?.also {
            this.buildQuery(it)
        } ?: throw IllegalArgumentException("Malformed Schedule update templates data URL")

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), stringer.toString())
        val request = Request.Builder().url(uUrlBuilder.build()).patch(body).build()
        // fromCallable defers the blocking execute until subscription and runs it on whatever
        // scheduler the subscriber picks; every status code, not only 2xx, is emitted as a
        // Response.
        return Observable.fromCallable { RestFactory.client.newCall(request).execute() }
    }

    @Throws(JSONException::class)
    override fun updateTemplates(updatePackage: TemplatesUpdatePackage): Observable<Response> {
        Timber.d("Creating patch json fot datesList ")
        val stringer = JSONStringer().`object`()
        try {
            stringer.key("templates").`object`()
            // An empty list leaves out its key entirely, so with nothing to add or remove the body
            // is {"templates":{}}; each id is wrapped in its own object, as in {"id":5}.
            if (!updatePackage.templatesForAdd.isEmpty()) {
                stringer.key("add").array()
                for (i in updatePackage.templatesForAdd) {
                    stringer.`object`().key("id").value(i.toLong()).endObject()
                }
                stringer.endArray()
            }
            if (!updatePackage.templatesForDelete.isEmpty()) {
                stringer.key("remove").array()
                for (i in updatePackage.templatesForDelete) {
                    stringer.`object`().key("id").value(i.toLong()).endObject()
                }
                stringer.endArray()
            }
            stringer.endObject()
            stringer.endObject()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val uUrlBuilder = HttpUrl.parse("$serverUrl/rest/schedules/${updatePackage.scheduleId}")?.newBuilder()?.also {
            this.buildQuery(it)
        } ?: throw IllegalArgumentException("Malformed Schedule update templates data URL")

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), stringer.toString())
        val request = Request.Builder().url(uUrlBuilder.build()).patch(body).build()
        return Observable.fromCallable { RestFactory.client.newCall(request).execute() }
    }

    /**
     * Used only by the raw OkHttp requests, which carry the token as a query parameter instead of
     * the argument that the API service methods take; lang follows the device's default locale,
     * for example "en".
     */
    private fun buildQuery(builder: HttpUrl.Builder) {
        builder.addQueryParameter("token", account.token)
        builder.addQueryParameter("apiVersion", "1.4")
        builder.addQueryParameter("lang", Locale.getDefault().language)
    }

    override fun updateWorkTime(updatePackage: WorkTimeUpdatePackage): Completable {
        return RestFactory.apiServiceWithToken.updateWorkTime("$serverUrl/rest/schedules/${updatePackage.scheduleId}",
                account.token, updatePackage)
    }

    override fun enableSchedule(updatePackage: OnUpdatePackage): Completable {
        return RestFactory.apiServiceWithToken.enableSchedule("$serverUrl/rest/schedules/${updatePackage.scheduleId}",
                account.token, updatePackage)
    }

    override fun deleteSchedule(scheduleId: Long): Observable<Response> {

        val uUrlBuilder = HttpUrl.parse("$serverUrl/rest/schedules/${scheduleId}")?.newBuilder()?.also {
            this.buildQuery(it)
        } ?: throw IllegalArgumentException("Malformed Schedule update templates data URL")

        // DELETE carries no body; the schedule is named only by its id in the path.
        val request = Request.Builder().url(uUrlBuilder.build()).delete().build()
        return Observable.fromCallable { RestFactory.client.newCall(request).execute() }
    }

    override fun loadCurrentCalendarPage(scheduleId: Long, till: Long, from: Long): Single<Date> {
        // Both bounds are divided by 1000 before sending, so 86400000 goes out as 86400; the
        // arguments keep the till-then-from order of this method's own signature.
        return RestFactory.apiServiceWithToken.getCurrentCalendarPage("$serverUrl/rest/schedules/$scheduleId/dates",
                account.token, till / 1000, from / 1000)
    }

    @Throws(JSONException::class)
    override fun addNewDayToCalendar(scheduleId: Long, updatePackage: CalendarUpdatePackage): Observable<Response> {
        Timber.d("Creating patch json fot datesList ")
        val stringer = JSONStringer().`object`()
        try {
            stringer.key("dates").`object`()
            // Unlike templates, dates go out as bare numbers divided by 1000, so adding 86400000
            // gives {"dates":{"add":[86400]}}; an empty list again drops its key.
            if (!updatePackage.addDates.isEmpty()) {
                stringer.key("add").array()
                for (i in updatePackage.addDates) {
                    stringer.value(i.toLong() / 1000)
                }
                stringer.endArray()
            }
            if (!updatePackage.deleteDates.isEmpty()) {
                stringer.key("remove").array()
                for (i in updatePackage.deleteDates) {
                    stringer.value(i.toLong() / 1000)
                }
                stringer.endArray()
            }
            stringer.endObject()
            stringer.endObject()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val uUrlBuilder = HttpUrl.parse("$serverUrl/rest/schedules/${scheduleId}")?.newBuilder()?.also {
            this.buildQuery(it)
        } ?: throw IllegalArgumentException("Malformed Schedule update templates data URL")

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), stringer.toString())
        val request = Request.Builder().url(uUrlBuilder.build()).patch(body).build()
        return Observable.fromCallable { RestFactory.client.newCall(request).execute() }
    }

    override fun getSchedule(scheduleId: Long): Single<Schedule> {
        return RestFactory.apiServiceWithToken.getScheduleById("$serverUrl/rest/schedules/$scheduleId", account.token)
    }

}
