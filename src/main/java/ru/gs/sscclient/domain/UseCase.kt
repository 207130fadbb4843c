package ru.gs.sscclient.domain

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.gs.sscclient.domain.internal.DefaultScheduler
import ru.gs.sscclient.domain.internal.Scheduler
import ru.gs.sscclinet.shared.result.Result
import timber.log.Timber

/**
 * Base for blocking use cases that the scheduler runs off the caller's thread, delivering the
 * outcome through LiveData.
 */
abstract class UseCase<in P, R> {

    /**
     * Subclasses may swap this, for example for a synchronous scheduler, without changing how
     * results are posted.
     */
    protected var taskScheduler: Scheduler = DefaultScheduler

    /**
     * Executes the use case asynchronously and posts the [Result] to the given [MutableLiveData].
     *
     * This method should be called from the main thread.
     */
    @MainThread
    operator fun invoke(
            parameters: P,
            result: MutableLiveData<Result<R>>
    ) {
        try {
            taskScheduler.execute {
                // Failures inside the task run on the scheduler's thread, so they must be caught
                // here; the outer catch only sees errors raised while submitting.
                try {
                val value = execute(parameters)
                // postValue is used because this runs off the main thread; setValue would throw
                // there.
                result.postValue(Result.Success(value)) }
                catch (e: Exception)
                {
                    Timber.e(e)
                    result.postValue(Result.Error(e))
                }
            }
        } catch (e: Exception) {
            Timber.d(e)
            result.postValue(Result.Error(e))
        }
    }


    /**
     * Executes the use case asynchronously and returns a [Result] in a new [LiveData].
     *
     * @return a [LiveData] representing the result of the task.
     * This method should be called from the main thread.
     */
    @MainThread
    operator fun invoke(parameters: P): LiveData<Result<R>> {
        // A fresh LiveData per call, so observers of one call never see results from another.
        val result = MutableLiveData<Result<R>>()
        this(parameters,result)
        return result
    }


    /**
     * Runs on the calling thread and returns directly, bypassing the scheduler and LiveData;
     * unlike invoke, failures are not logged.
     */
    fun executeNow(parameters: P): Result<R> {
        val result = try {
            val response = execute(parameters)
            Result.Success(response)
        } catch (e: Exception) {
            Result.Error(e)
        }
        return result
    }


    /** Override this to set the code to be executed. */
    @Throws(RuntimeException::class)
    protected abstract fun execute(parameters: P): R
}
