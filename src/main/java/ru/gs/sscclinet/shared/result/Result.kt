/*
 * Sealed result with three states. The when in toString needs no else branch because the hierarchy
 * is closed. The extensions below read data only from Success.
 */
package ru.gs.sscclinet.shared.result

import ru.gs.sscclinet.shared.result.Result.Success

/**
 * A generic class that holds a value with its loading status.
 * @param <T>
 */
sealed class Result<out R> {

    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Throwable) : Result<Nothing>()
    object Loading : Result<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            Loading -> "Loading"
        }
    }
}

/**
 * `true` if [Result] is of type [Success] & holds non-null [Success.data].
 */
val Result<*>.succeeded
    get() = this is Success && data != null

fun <T> Result<T>.successOr(fallback: T): T {
    // Error, Loading and a Success holding null all give fallback.
    return (this as? Success<T>)?.data ?: fallback
}

/**
 * Nullable counterpart of successOr: null for anything other than a Success with data.
 */
val <T> Result<T>.data: T?
    get() = (this as? Success)?.data
