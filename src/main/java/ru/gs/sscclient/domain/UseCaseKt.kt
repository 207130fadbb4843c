/*
 * Lets a UseCase that takes Unit be invoked with no argument by passing Unit to its existing
 * invoke overloads.
 */
@file:JvmName("UseCaseKt")

package ru.gs.sscclient.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.gs.sscclinet.shared.result.Result

operator fun <R> UseCase<Unit, R>.invoke(): LiveData<Result<R>> = this(Unit)
operator fun <R> UseCase<Unit, R>.invoke(result: MutableLiveData<Result<R>>) = this(Unit,result)
