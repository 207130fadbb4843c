/*
 * Asks the repository to add a day to a schedule's calendar and reports Loading, then Success or
 * Error, through the inherited result. The Rx call runs on the io scheduler and is observed on the
 * main thread. An HTTP response that is not successful is turned into an HttpException error.
 * Exceptions thrown while the chain is being built are caught below and also posted as Error.
 */
package ru.gs.sscclient.domain.scheduledetail.calendar

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import retrofit2.HttpException

import ru.gs.sscclient.arch.data.schedules.DefaultSchedulesRepository
import ru.gs.sscclient.arch.remote.schedules.CalendarUpdatePackage
import ru.gs.sscclient.domain.MediatorUseCase
import ru.gs.sscclinet.shared.result.Result

import timber.log.Timber

class AddNewDayToCalendarUseCase @Inject constructor(private val repository: DefaultSchedulesRepository) : MediatorUseCase<CalendarUpdatePackage, Unit>() {


    override fun execute(parameters: CalendarUpdatePackage) {
        try {
            result.postValue(Result.Loading)

            // The subscription is kept in the inherited disposable so that doFinally can dispose
            // it once the call completes or fails.
            disposable = (repository.addNewDayToCalendar(parameters.scheduleId, updatePackage = parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { disposable.dispose() }
                .doOnError {
                    result.postValue(Result.Error(it))
                    Timber.d("AddNewDayToCalendar is failed with:" + it.message)
                }
                .subscribe(
                    {
                        // Retrofit's isSuccessful is true only for 2xx status codes, so any other
                        // status takes the error branch even though the stream itself succeeded.
                        if (it.isSuccessful) {
                            result.postValue(Result.Success(Unit))
                            Timber.d("AddNewDayToCalendar is success")
                        } else {
                            // The failed response is rebuilt with Response.error and wrapped in
                            // HttpException, so observers get the HTTP status inside Result.Error.
                            // If the body is null, an Exception is thrown here instead.
                            val error =
                                retrofit2.Response.error<Any>(
                                    it?.body() ?: throw Exception(),
                                    it
                                )
                            result.postValue(Result.Error(HttpException(error)))
                            Timber.d("AddNewDayToCalendar is failed with:$error")
                        }
                    },
                    {
                        result.postValue(Result.Error(it))
                        Timber.d("AddNewDayToCalendar is failed with:" + it.localizedMessage)
                    }
                    ))
        } catch (e: Exception) {
            // This only catches failures that happen synchronously while the chain is set up, such
            // as one thrown by the repository call. Later stream errors arrive through the
            // callbacks above.
            result.postValue(Result.Error(e))
            e.printStackTrace()
            Timber.d("sending data of schedules  to server is failed with:$e")

        }


    }
}
