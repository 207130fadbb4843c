/*
 * Loads one schedule by its Long id from the repository and posts either the schedule as Success
 * or the throwable as Error on the inherited result LiveData. No Loading state is posted
 * beforehand, so observers see only the final outcome. The request runs on the IO scheduler with
 * callbacks on the main thread, and exceptions raised while setting up the chain are logged and
 * rethrown.
 */
package ru.gs.sscclient.domain.scheduledetail

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.gs.sscclient.arch.data.schedules.DefaultSchedulesRepository
import ru.gs.sscclient.arch.remote.schedules.Schedule
import ru.gs.sscclient.domain.MediatorUseCase
import ru.gs.sscclinet.shared.result.Result
import timber.log.Timber

class UpdateScheduleUseCase @Inject constructor(private val repository: DefaultSchedulesRepository) : MediatorUseCase<Long, Schedule>() {

    override fun execute(parameters: Long) {
        try {
            disposable = repository.getSchedule(parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { disposable.dispose() }
                .subscribe(
                    {
                        result.postValue(Result.Success(it))
                        Timber.i("receiving data of schedules from server is success")
                    },
                    {
                        result.postValue(Result.Error(it))
                        Timber.d("receiving data of schedules from server is failed with:" + it.localizedMessage)
                    })
        } catch (e: Exception) {
            Timber.e(e, "sending data of schedules from server is failed")
            throw e
        }
    }
}
