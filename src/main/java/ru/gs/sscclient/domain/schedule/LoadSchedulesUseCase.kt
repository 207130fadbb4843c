/*
 * Fetches the schedules list from the repository and rewrites every schedule time from a seconds
 * timestamp into a time of day on 1 January 1970. It then publishes the adjusted list on the
 * inherited result LiveData, posting Loading first and then Success or Error. The request runs on
 * the IO scheduler and the callbacks run on the main thread, so the rewrite happens on the main
 * thread.
 */
package ru.gs.sscclient.domain.schedule

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import ru.gs.sscclient.arch.data.schedules.DefaultSchedulesRepository
import ru.gs.sscclient.arch.remote.schedules.SchedulesListResponse
import ru.gs.sscclient.domain.MediatorUseCase
import ru.gs.sscclinet.shared.result.Result
import timber.log.Timber

class LoadSchedulesUseCase @Inject constructor(
    private val repository: DefaultSchedulesRepository
) : MediatorUseCase<Unit, SchedulesListResponse>() {

    override fun execute(parameters: Unit) {
        try {
            result.postValue(Result.Loading)
            Timber.i("LoadSchedulesUseCase: Refreshing schedules with user data")
            this.disposable = repository.getSchedulesResponse()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { disposable.dispose() }
                .subscribe(
                    {
                        // map is used only for its side effect: each time object's time field is
                        // overwritten in place, and the list that map returns is discarded.
                        it.schedules.forEach { schedule ->
                            schedule.times.map {
                                // seconds to millis, keeping only the time of day on 1970-01-01
                                val calendar = Calendar.getInstance(Locale.getDefault())
                                calendar.time = Date(it.time * 1000)
                                // For example, 1,600,000,000 seconds becomes 1,600,000,000,000 ms,
                                // which in UTC is 12:26:40. Only the year, month and day are
                                // reset, so the hour, minute, second and millisecond in the
                                // default time zone survive, and the stored value becomes
                                // 44,800,000.
                                calendar.set(1970, Calendar.JANUARY, 1)
                                it.time = calendar.timeInMillis
                            }
                        }
                        result.postValue(Result.Success(it))
                        Timber.i("Schedules data refresh success")
                    },
                    {
                        result.postValue(Result.Error(it))
                        Timber.d("Schedules data refresh failed with ${it.localizedMessage}")
                    })
        } catch (e: Exception) {
            Timber.e(e, "Schedules data refresh failed")
            throw e
        }
    }

}
