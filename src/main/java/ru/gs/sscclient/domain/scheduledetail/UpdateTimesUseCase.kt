/*
 * Sends a times update through the repository and reports on the inherited result: first Loading,
 * then either Success with the returned times cut down to their time of day, or Error. The request
 * runs on the io scheduler, and its answer is handled on the main thread. Only schedule.times is
 * kept from the parsed ScheduleResponse. Failures reach result through doOnError, runCatching's
 * onFailure, or the outer catch.
 */
package ru.gs.sscclient.domain.scheduledetail

import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import retrofit2.HttpException
import retrofit2.Response

import ru.gs.sscclient.arch.data.schedules.DefaultSchedulesRepository
import ru.gs.sscclient.arch.remote.schedules.ScheduleResponse
import ru.gs.sscclient.arch.remote.schedules.Time
import ru.gs.sscclient.arch.remote.schedules.TimesUpdatePackage
import ru.gs.sscclient.domain.MediatorUseCase
import ru.gs.sscclinet.shared.result.Result

import timber.log.Timber

class UpdateTimesUseCase @Inject constructor(
    private val repository: DefaultSchedulesRepository
) : MediatorUseCase<TimesUpdatePackage, List<Time>>() {
    override fun execute(parameters: TimesUpdatePackage) {
        try {

            Timber.d("Patch request for Refreshing times List")


            result.postValue(Result.Loading)
            // The Disposable is kept in the inherited field so that doFinally can release it when
            // the stream ends.
            disposable = repository.updateTimes(parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    disposable.dispose()
                }
                .doOnError {
                    result.postValue(Result.Error(it))
                    timber.log.Timber.d("sending data of schedules  to server is failed with:" + it.message)
                }
                // The answer is read and parsed in here, past doOnError: a failure there (an
                // answer cut off midway) is posted as the Error by onFailure.
                .subscribe { response -> runCatching {
                    if (response.isSuccessful) {
                        val gson = Gson()
                        val responseSerialized =
                            gson.fromJson(
                                response.body()?.string(),
                                ScheduleResponse::class.java
                            )

                        // keep only the time of day: move every timestamp to 1970-01-01
                        val localTimes = responseSerialized.schedule.times.map {
                            val cal = Calendar.getInstance(Locale.getDefault())
                            // Server times are in seconds and are scaled to milliseconds, and the
                            // stored value stays in milliseconds. Example: 90000 s is 2 Jan 1970
                            // 01:00 in a UTC default zone; after the date reset below it becomes
                            // 3600000 ms. The hour that is kept depends on the default time zone.
                            cal.time = Date(it.time * 1000)
                            // The indexed set calls Calendar.set(year, month, date), where month 0
                            // is January; hour, minute and second are left as they were.
                            cal[1970, 0] = 1
                            // Each Time is changed in place and the same object is returned, so
                            // responseSerialized holds the converted values too.
                            it.time = cal.timeInMillis
                            it
                        }.toMutableList()


                        result.postValue(Result.Success(localTimes))


                        Timber.d("Patch request for Refreshing times List is success")

                    } else {
                        // With no body this throws, and onFailure below posts the Error.
                        val rr = Response.error<Any>(response.body() ?: throw Exception(), response)

                        result.postValue(Result.Error(HttpException(rr)))



                        timber.log.Timber.d("sending data of schedules  to server is failed with:$rr")
                    }

                }.onFailure { result.postValue(Result.Error(it)) } }
        } catch (e: Exception) {
            result.postValue(Result.Error(e))
            e.printStackTrace()
            timber.log.Timber.d("sending data of schedules  to server is failed with:$e")
        }
    }
}
