/*
 * Sends a templates update through the repository and reports on the inherited result: first
 * Loading, then either Success with the server's answer parsed into a ScheduleResponse, or Error.
 * The request runs on the io scheduler, and its answer is handled on the Android main thread. A
 * failure reaches result by one of three routes. doOnError handles a failed stream. runCatching's
 * onFailure handles errors while reading or wrapping the answer. The outer catch handles
 * exceptions thrown while the chain is built.
 */
package ru.gs.sscclient.domain.scheduledetail

import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import retrofit2.HttpException
import retrofit2.Response

import ru.gs.sscclient.arch.data.schedules.DefaultSchedulesRepository
import ru.gs.sscclient.arch.remote.schedules.ScheduleResponse
import ru.gs.sscclient.arch.remote.schedules.TemplatesUpdatePackage
import ru.gs.sscclient.domain.MediatorUseCase
import ru.gs.sscclinet.shared.result.Result

class UpdateTemplatesUseCase @Inject constructor(
    private val repository: DefaultSchedulesRepository
) : MediatorUseCase<TemplatesUpdatePackage, ScheduleResponse>() {
    override fun execute(parameters: TemplatesUpdatePackage) {
        try {
            result.postValue(Result.Loading)
            // The Disposable returned by subscribe is kept in the inherited field so that
            // doFinally can release it once the stream ends.
            disposable = repository.updateTemplates(parameters)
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
                    // On a successful status the body is parsed; if the body is absent, fromJson
                    // gets null and Success carries null.
                    if (response.isSuccessful) {
                        val gson = Gson()
                        val responseSerialized =
                            gson.fromJson(
                                response.body()?.string(),
                                ScheduleResponse::class.java
                            )

                        result.postValue(Result.Success(responseSerialized))


                        timber.log.Timber.d("sending data of schedules  to server is success")
                    } else {
                        // With no body this throws, and onFailure below posts the Error.
                        val rr = Response.error<Any>(response.body() ?: throw Exception(), response)

                        result.postValue(Result.Error(HttpException(rr)))



                        timber.log.Timber.d("sending data of schedules  to server is failed with:$rr")
                    }

                }.onFailure { result.postValue(Result.Error(it)) } }
        } catch (e: Exception) {
            // This catches only exceptions thrown synchronously while the chain is built or
            // subscribed; later failures come through the stream.
            result.postValue(Result.Error(e))
            e.printStackTrace()
            timber.log.Timber.d("sending data of schedules  to server is failed with:$e")
        }
    }
}
