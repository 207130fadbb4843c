/*
 * Sends a new schedule title through the repository and reports on the inherited result: first
 * Loading, then Success or Error. The request runs on the io scheduler, and the outcome is handled
 * on the Android main thread.
 */
package ru.gs.sscclient.domain.scheduledetail

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import ru.gs.sscclient.arch.data.schedules.DefaultSchedulesRepository
import ru.gs.sscclient.arch.remote.schedules.TitleUpdatePackage
import ru.gs.sscclient.domain.MediatorUseCase
import ru.gs.sscclinet.shared.result.Result

import timber.log.Timber

class UpdateTitleUseCase @Inject constructor(
    private val repository: DefaultSchedulesRepository
) : MediatorUseCase<TitleUpdatePackage, String> () {


    override fun execute(parameters: TitleUpdatePackage) {
        try {
            result.postValue(Result.Loading)
            disposable = repository.updateTitle(parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { disposable.dispose() }
                .subscribe({
                    // The server's answer is not read; Success carries the title that was sent.
                    result.postValue(Result.Success(parameters.title))
                    timber.log.Timber.d("sending data of schedules  to server is success")
                }, {
                    result.postValue(Result.Error(it))
                    timber.log.Timber.d("sending data of schedules  to server is failed with:" + it.localizedMessage)
                })
        } catch (e: Exception) {
            // Exceptions thrown while the chain is built are logged and rethrown to the caller,
            // after Loading has already been posted.
            Timber.e(e,"sending data of schedules  to server is failed")
            throw e
        }
    }
}
