/*
 * Sends a new schedule to the server through the repository and reports progress on the inherited
 * result LiveData: first Loading, then either Success with the server's ScheduleResponse or Error
 * with the throwable. The request runs on the IO scheduler, and its outcome is delivered on the
 * Android main thread.
 */
package ru.gs.sscclient.domain.schedule

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.gs.sscclient.arch.data.schedules.DefaultSchedulesRepository
import ru.gs.sscclient.arch.remote.schedules.CreateSchedulePackage
import ru.gs.sscclient.arch.remote.schedules.ScheduleResponse
import ru.gs.sscclient.domain.MediatorUseCase
import ru.gs.sscclinet.shared.result.Result
import timber.log.Timber

class CreateScheduleUseCase @Inject constructor(private val repository: DefaultSchedulesRepository) : MediatorUseCase<CreateSchedulePackage, ScheduleResponse>() {

    override fun execute(parameters: CreateSchedulePackage) {
        try {
            result.postValue(Result.Loading)
            // The subscription is kept in the inherited disposable field, which doFinally disposes
            // once the request succeeds or fails.
            disposable = repository.createSchedule(parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { disposable.dispose() }
                .subscribe(
                    {
                        result.postValue(Result.Success(it))
                        Timber.d("sending data of schedules  to server is success")
                    },
                    {
                        result.postValue(Result.Error(it))
                        Timber.d("sending data of schedules  to server is failed with:" + it.localizedMessage)
                    })
        } catch (e: Exception) {
            // Only failures while building or subscribing to the chain reach this block, and they
            // are logged and rethrown; request errors go to the error callback instead.
            Timber.e(e, "sending data of schedules  to server is failed")
            throw e
        }
    }
}
