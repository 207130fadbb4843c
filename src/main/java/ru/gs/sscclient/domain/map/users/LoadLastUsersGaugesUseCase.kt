/*
 * Fetches the latest user gauges on an IO thread and passes them to the location use case carried
 * in the parameters. That call also gets the caller's users package, style and update flag, and
 * the same CompositeDisposable. On success, result is not set here; errors post Result.Error.
 */
package ru.gs.sscclient.domain.map.users

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.gs.sscclient.arch.data.map.users.MapUsersRepository
import ru.gs.sscclient.arch.remote.map.users.gauges.lastgauges.Gauge
import ru.gs.sscclient.domain.CompositeDisposableMediatorUseCase
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

class LoadLastUsersGaugesUseCase @Inject constructor(val repository: MapUsersRepository) :
    CompositeDisposableMediatorUseCase<ToLoadLastUsersGaugesUseCase, List<Gauge>>() {
    override fun execute(parameters: ToLoadLastUsersGaugesUseCase, disposable: CompositeDisposable) {
        try {
            // Loading is posted only for update events, so a first load leaves result untouched
            // until an error.
            if (parameters.updateEvent)
                result.postValue(Result.Loading)

            FileLog.i("LoadLastUsersLocationUseCase: loading users list")
            // The subscription joins the caller's disposable, so clearing it cancels the request.
            disposable += repository.getLastUsersGauges()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    FileLog.e("${this.javaClass.simpleName} data is failure with $it")
                    it.printStackTrace()
                    FileLog.e(it)
                    // This runs before the subscribe error handler below, which posts an Error for
                    // the same throwable as well.
                    result.postValue(Result.Error(it))
                }.subscribe({
                    // Gauges loaded: hand them on to the location loader
                    parameters.loadLastUsersLocationUseCase.execute(
                        ToLoadLastUsersLocationUseCase(
                            parameters.userAndOrganizationsPackage,
                            it.items,
                            parameters.usersListStyle,
                            parameters.updateEvent
                        ),
                        disposable
                    )
                    FileLog.i("${this.javaClass.simpleName}: loading is success")
                }, {
                    result.postValue(Result.Error(it))
                    FileLog.e("${this.javaClass.simpleName} data load failed with ${it.localizedMessage}")
                })
        } catch (e: Exception) {
            // This catches only synchronous failures while building the subscription, then
            // rethrows to the caller.
            FileLog.e("${this.javaClass.simpleName} data load failed with ${e.localizedMessage}")
            result.postValue(Result.Error(e))
            throw e
        }
    }

}
