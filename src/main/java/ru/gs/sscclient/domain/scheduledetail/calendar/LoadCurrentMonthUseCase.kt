/*
 * Loads the calendar dates of a schedule between the from and till bounds of the request and
 * publishes them as the result. It posts Loading first, then Success with the list of Long values
 * or Error. The work runs on the io scheduler and is delivered on the main thread, and the kept
 * disposable is released in doFinally.
 */
package ru.gs.sscclient.domain.scheduledetail.calendar

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import ru.gs.sscclient.arch.data.schedules.DefaultSchedulesRepository
import ru.gs.sscclient.arch.remote.schedules.RequestDatesPackage
import ru.gs.sscclient.domain.MediatorUseCase
import ru.gs.sscclinet.shared.result.Result

import timber.log.Timber

class LoadCurrentMonthUseCase @Inject constructor(val repository: DefaultSchedulesRepository) :
    MediatorUseCase<RequestDatesPackage, List<Long>>() {
    override fun execute(parameters: RequestDatesPackage) {
        result.postValue(Result.Loading)
        disposable = repository.loadCurrentCalendarPage(parameters.scheduleId, parameters.till, parameters.from)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { disposable.dispose() }
            .subscribe(
                {
                    // Only the dates list of the response goes to observers. Any other fields of
                    // the response are dropped.
                    result.postValue(
                        Result.Success(
                            it.dates
                        )
                    )
                    Timber.d("LoadCurrentMonthUseCase is success")
                },
                {
                    result.postValue(Result.Error(it))
                    Timber.d("LoadCurrentMonthUseCase is failed with:" + it.localizedMessage)
                }
            )
    }


}
