/*
 * Base class for use cases that take parameters through execute and publish Result values to
 * observers through one shared MediatorLiveData.
 */
package ru.gs.sscclient.domain

import androidx.lifecycle.MediatorLiveData

import io.reactivex.disposables.Disposable

import ru.gs.sscclinet.shared.result.Result

abstract class MediatorUseCase<in P, R : Any> {

    // MediatorLiveData can observe other MutableLiveData objects and react on their emissions.
    protected val result = MediatorLiveData<Result<R>>()
    /**
     * Subclasses must assign this before reading it, or the lateinit access throws.
     */
    protected lateinit var disposable: Disposable

    abstract fun execute(parameters: P)

    fun observe() = result

}
