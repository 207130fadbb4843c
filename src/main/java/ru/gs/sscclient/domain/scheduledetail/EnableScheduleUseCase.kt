/*
 * Sends an enable or disable request for a schedule and, on success, posts Success carrying the
 * requested on flag from the package rather than anything read from the server reply. Loading is
 * posted first, and failures are posted as Error. There is no try block, so exceptions raised
 * while setting up the chain reach the caller directly.
 */
package ru.gs.sscclient.domain.scheduledetail

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.gs.sscclient.arch.data.schedules.DefaultSchedulesRepository
import ru.gs.sscclient.arch.remote.schedules.OnUpdatePackage
import ru.gs.sscclient.domain.MediatorUseCase
import ru.gs.sscclinet.shared.result.Result
import timber.log.Timber

class EnableScheduleUseCase @Inject constructor(private val repository: DefaultSchedulesRepository) : MediatorUseCase<OnUpdatePackage, Boolean>() {

    override fun execute(parameters: OnUpdatePackage) {
        result.postValue(Result.Loading)
        disposable = repository.enableSchedule(parameters)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { disposable.dispose() }
            .subscribe(
                {
                    result.postValue(Result.Success(parameters.on))
                    Timber.i("sending data of schedules  to server is success")
                },
                {
                    result.postValue(Result.Error(it))
                    Timber.d("sending data of schedules  to server is failed with:" + it.localizedMessage)
                })
    }
}
