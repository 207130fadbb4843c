package ru.gs.sscclient.domain

import androidx.annotation.MainThread
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.gs.sscclinet.shared.result.Result
import timber.log.Timber

/**
 * Base for use cases run as suspend calls; each call switches to the dispatcher given at
 * construction and turns the outcome into a Result.
 */
abstract class SuspendUseCase<in P, R>(private val coroutineDispatcher: CoroutineDispatcher) {

    /** Executes the use case on [coroutineDispatcher].
     *
     * @return the result of [execute] wrapped in a [Result] class,
     * or [Result.Error] if it failed. */
    @MainThread
    suspend operator fun invoke(parameters: P): Result<R> {
        return try {
            withContext(coroutineDispatcher) {
                val response = execute(parameters)
                Result.Success(response)
            }
        } catch (e: Exception) {
            Timber.d(e)
            Result.Error(e)
        }
    }

    /** Override this to set the code to be executed. */
    @Throws(RuntimeException::class)
    protected abstract suspend fun execute(parameters: P): R
}
