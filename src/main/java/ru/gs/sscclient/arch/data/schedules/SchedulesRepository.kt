/*
 * Declares the schedule operations that DefaultSchedulesRepository carries out over the server
 * API. Reads return Single and plain updates Completable. The patch and delete calls expose the
 * raw OkHttp Response in an Observable, so their callers must read the status and close the body
 * themselves.
 */
package ru.gs.sscclient.arch.data.schedules

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.Response
import org.json.JSONException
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

interface SchedulesRepository {

    fun getSchedulesResponse(): Single<SchedulesListResponse>

    fun createSchedule(updatePackage: CreateSchedulePackage): Single<ScheduleResponse>

    fun updateTitle(updatePackage: TitleUpdatePackage): Completable

    /**
     * The JSONException declarations matter only to Java callers; Kotlin does not enforce checked
     * exceptions.
     */
    @Throws(JSONException::class)
    fun updateTimes(updatePackage: TimesUpdatePackage): Observable<Response>

    @Throws(JSONException::class)
    fun updateTemplates (updatePackage: TemplatesUpdatePackage): Observable<Response>

    fun updateWorkTime(updatePackage: WorkTimeUpdatePackage): Completable

    fun enableSchedule(updatePackage: OnUpdatePackage): Completable

    fun deleteSchedule(scheduleId: Long): Observable<Response>

    /**
     * Callers pass till and from in the units that the implementation divides by 1000 before
     * sending, with till first.
     */
    fun loadCurrentCalendarPage(scheduleId: Long, till: Long, from: Long): Single<Date>

    @Throws(JSONException::class)
    fun addNewDayToCalendar(scheduleId: Long, updatePackage: CalendarUpdatePackage): Observable<Response>

    fun getSchedule(scheduleId: Long): Single<Schedule>

}
