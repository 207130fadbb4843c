/*
 * Loads a model list from the database off the main thread and reports progress through the result
 * holder inherited from MediatorUseCase. execute wraps fillFromDb in a deferred Observable that
 * runs on a new thread and is observed on the Android main thread. Subscribing posts Loading. A
 * completed load posts Success(Unit), and a thrown error is logged and posted as Error.
 */
package ru.gs.sscclient.domain.db

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.gs.dbmodule.engine.SavableToDbModelList
import ru.gs.sscclient.domain.MediatorUseCase
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

class FillFromDbUseCase @Inject constructor(): MediatorUseCase<SavableToDbModelList, Unit>() {

    override fun execute(parameters: SavableToDbModelList) {
        try {
            // defer holds back fillFromDb until subscription, so it runs on the thread chosen by
            // subscribeOn rather than on the caller's thread. The emitted Unit only signals
            // completion, because the loaded data is written into parameters itself.
            disposable = Observable.defer {
                        //fetch
                        parameters.fillFromDb()
                        Observable.just(Unit)
                    }.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { disposable.dispose() }
                    .doOnError { error ->
                        FileLog.e("receiving ${parameters::class.java.simpleName} data from db is failure with $error")
                        error.printStackTrace()
                        FileLog.e(error)
                        result.postValue(Result.Error(error))
                    }
                    .doOnSubscribe {
                        result.postValue(Result.Loading)
                    }
                    .subscribe(
                            {
                                FileLog.i("receiving ${parameters::class.java.simpleName} data from db")
                                result.postValue(Result.Success(it))
                            },
                            { error ->
                                FileLog.e("receiving ${parameters::class.java.simpleName} data from db is failure with $error")
                                error.printStackTrace()
                                FileLog.e(error)
                                result.postValue(Result.Error(error))
                            }
                    )
        } catch (e: Exception) {
            // This catches exceptions raised synchronously while the chain is built or subscribed.
            // Errors thrown inside fillFromDb reach the Rx error callbacks instead.
            FileLog.e("Error happen during auth $e")
            e.printStackTrace()
            FileLog.e(e)
            result.postValue(Result.Error(e))
        }
    }
}
