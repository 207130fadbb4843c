/*
 * Loads the users-list style from the repository on an IO thread, reshapes its rules, and posts
 * Loading, Success or Error values to the inherited result on the main thread. When the server
 * version check fails, or the request gets HTTP 403, it posts a Success that carries no style and
 * two false flags instead of an error. The subscription joins the caller's CompositeDisposable, so
 * clearing that container cancels the request.
 */
package ru.gs.sscclient.domain.map.users

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import retrofit2.HttpException

import ru.gs.rest.server.SscRestServer
import ru.gs.sscclient.arch.data.map.users.MapUsersRepository
import ru.gs.sscclient.arch.remote.map.users.styles.Rule
import ru.gs.sscclient.domain.CompositeDisposableMediatorUseCase
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

class LoadUsersListStyleUseCase @Inject constructor(
    val repository: MapUsersRepository
): CompositeDisposableMediatorUseCase<Boolean, FromLoadUsersListStyleUseCase>()
{
    override fun execute(isUpdateEvent: Boolean, disposable: CompositeDisposable) {
        try
        {
            // Returns before any subscription, so nothing is added to the disposable on this path.
            if (!SscRestServer.versionAbove(AppAccount.get().cerebellumServerVersion, "0.32.0")) {
                result.postValue(Result.Success(FromLoadUsersListStyleUseCase(null, false, false)))
                return
            }

            // Only update events post Loading; an initial load goes straight to Success or Error.
            if(isUpdateEvent)result.postValue(Result.Loading)
            FileLog.i("LoadLastUsersLocationUseCase: loading users list")

            val disp = repository.getUsersListStyle()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                    .doOnError { ex ->

                        if((ex is HttpException) && (ex.code() == 403)) {
                            result.postValue(Result.Success(FromLoadUsersListStyleUseCase(null, false, false)))
                            // This only leaves the lambda; the error still reaches subscribe's
                            // error handler, which ignores it, so Error is never posted for a 403.
                            return@doOnError
                        }

                        FileLog.e(this::class.java.simpleName + " data is failure with $ex")
                        ex.printStackTrace()
                        FileLog.e(ex)
                        result.postValue(Result.Error(ex))
                    }
                    .subscribe({
                        // Server times are in seconds; rules from the server are editable
                        val rules = it.rules.map { it.copy(
                            beforeTime = it.beforeTime * 1000,
                            label = it.label ?: "?",
                            isEditable = true) }
                            .toMutableList()
                        // Appends a fallback rule for one hour, 3600 * 1000 = 3,600,000 ms, in the
                        // default colour, after all server rules.
                        rules.add(Rule(
                            beforeTime = 3600 * 1000,
                            endColor = it.defaultColor,
                            label = it.defaultLabel,
                            startColor = it.defaultColor,
                            true))
                        // The no-data rule is last, with beforeTime 0.
                        rules.add(
                            Rule(
                                beforeTime = 0,
                                endColor = it.noDataColor,
                                label = it.noDataLabel,
                                startColor = it.noDataColor))

                        val usersListStyle = it.copy(rules = rules)

                        // The second argument is true only on this success path; the third repeats
                        // isUpdateEvent.
                        val loadedStyle = FromLoadUsersListStyleUseCase(usersListStyle, true, isUpdateEvent)

                        result.postValue(Result.Success(loadedStyle))
                        FileLog.i(this::class.java.simpleName + ": loading is success")
                    }, { /* reported in doOnError */ })
            disposable += disp
        }
        catch (ex:Exception)
        {
            FileLog.e(this::class.java.simpleName + " data load failed with ${ex.localizedMessage}")
            // Rethrows after logging, so synchronous failures such as AppAccount.get() or the
            // version check reach the caller.
            throw ex
        }
    }
}
