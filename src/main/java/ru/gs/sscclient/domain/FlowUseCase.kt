package ru.gs.sscclient.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import ru.gs.sscclinet.shared.result.Result
import timber.log.Timber

/**
 * Base for use cases that report their progress as a cold [Flow] of [Result] values; the flow
 * built by [execute] runs on the dispatcher given at construction.
 */
abstract class FlowUseCase<in P, R>(private val coroutineDispatcher: CoroutineDispatcher) {

    /**
     * An exception that escapes [execute] ends the flow with a [Result.Error] instead of reaching
     * the collector.
     */
    operator fun invoke(parameters: P): Flow<Result<R>> = execute(parameters)
        .catch { e ->
            Timber.d(e)
            emit(Result.Error(e))
        }
        .flowOn(coroutineDispatcher)

    /** Override this to build the flow of results. */
    protected abstract fun execute(parameters: P): Flow<Result<R>>
}
