/*
 * Asks the repository to delete a schedule by the id of the given UiSchedule and turns the HTTP
 * response into a Boolean result on the inherited result LiveData. Loading is posted first. A 2xx
 * response yields Success(true), a non-2xx response is wrapped in an HttpException and posted as
 * Error, and stream errors are also posted as Error. Work runs on the IO scheduler with callbacks
 * on the main thread. Exceptions raised while setting up the chain are posted as Error and logged
 * rather than rethrown.
 */
package ru.gs.sscclient.domain.scheduledetail

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.HttpException
import retrofit2.Response
import ru.gs.sscclient.arch.data.schedules.DefaultSchedulesRepository
import ru.gs.sscclient.arch.remote.schedules.UiSchedule
import ru.gs.sscclient.domain.MediatorUseCase
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

class DeleteScheduleUseCase @Inject constructor(private val repository: DefaultSchedulesRepository) : MediatorUseCase<UiSchedule, Boolean>() {

    override fun execute(parameters: UiSchedule) {
        try {
            result.postValue(Result.Loading)
            disposable = repository.deleteSchedule(parameters.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { disposable.dispose() }
                .doOnError {
                    result.postValue(Result.Error(it))
                    FileLog.e("sending data about delete schedules  to server is failed with:" + it.message)
                }
                .subscribe(
                    {
                        // isSuccessful is true for status codes 200 to 299, so a 204 with no body
                        // still counts as success.
                        if (it.isSuccessful) {
                            result.postValue(Result.Success(true))
                            FileLog.i("delete schedule is success")
                        } else {
                            val post = it.body() ?: throw Exception()
                            val error = Response.error<Any>(post, it)
                            result.postValue(Result.Error(HttpException(error)))
                            FileLog.e("sending data about delete schedules  to server is failed with:" + error)
                        }
                    },
                    {
                        result.postValue(Result.Error(it))
                        FileLog.e("delete schedule isis failed with:" + it.localizedMessage)
                    })
        } catch (e: Exception) {
            result.postValue(Result.Error(e))
            e.printStackTrace()
            FileLog.e("delete schedule isis failed with:" + e)
        }
    }
}
