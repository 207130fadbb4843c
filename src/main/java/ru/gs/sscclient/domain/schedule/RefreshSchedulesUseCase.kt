/*
 * Performs the same schedules fetch and time-of-day rewrite as the load use case, and also reports
 * a plain outcome flag into a LiveData that the caller passes in. On success the flag gets
 * Success(true) and result gets the adjusted list. On failure the flag gets Success(false), never
 * an Error, while result receives the Error. Exceptions thrown while setting up the chain are
 * logged and rethrown.
 */
package ru.gs.sscclient.domain.schedule

import androidx.lifecycle.MutableLiveData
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

class RefreshSchedulesUseCase @Inject constructor(
    private val repository: DefaultSchedulesRepository
) : MediatorUseCase<MutableLiveData<Result<Boolean>>, SchedulesListResponse>() {

    override fun execute(parameters: MutableLiveData<Result<Boolean>>) {
        try {
            result.postValue(Result.Loading)
            Timber.i("LoadSchedulesUseCase: Refreshing schedules with user data")
            this.disposable = repository.getSchedulesResponse()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { disposable.dispose() }
                .subscribe(
                    {
                        // Each time is changed in place, and the list returned by map is unused. A
                        // value of 3,600 seconds becomes 3,600,000 ms, which is 01:00:00 in UTC
                        // and stays 3,600,000 after the date is reset.
                        it.schedules.forEach { schedule ->
                            schedule.times.map {
                                // seconds to millis, keeping only the time of day on 1970-01-01
                                val calendar = Calendar.getInstance(Locale.getDefault())
                                calendar.time = Date(it.time * 1000)
                                calendar.set(1970, Calendar.JANUARY, 1)
                                it.time = calendar.timeInMillis
                            }
                        }
                        // The caller's LiveData carries only whether the refresh succeeded, not
                        // the schedules themselves.
                        parameters.postValue(Result.Success(true))
                        result.postValue(Result.Success(it))
                        Timber.i("Schedules data refresh success")
                    },
                    {
                        parameters.postValue(Result.Success(false))
                        result.postValue(Result.Error(it))
                        Timber.d("Schedules data refresh failed with ${it.localizedMessage}")
                    })
        } catch (e: Exception) {
            Timber.e(e, "Schedules data refresh failed")
            throw e
        }
    }

}
