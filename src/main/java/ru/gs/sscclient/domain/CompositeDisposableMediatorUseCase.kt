package ru.gs.sscclient.domain

import androidx.lifecycle.MediatorLiveData

import io.reactivex.disposables.CompositeDisposable

import ru.gs.sscclinet.shared.result.Result

/**
 * Base for Rx use cases whose subscriptions belong to the caller: each call adds them to the
 * caller's [CompositeDisposable], so clearing it cancels the work. Results arrive through
 * [observe].
 */
abstract class CompositeDisposableMediatorUseCase<in P, R : Any> {

    protected val result = MediatorLiveData<Result<R>>()

    abstract fun execute(parameters: P, disposable: CompositeDisposable)

    fun observe(): MediatorLiveData<Result<R>> = result
}
