@file:JvmName("ResultData")

package ru.gs.sscclinet.shared.result

/** The data of a [Result.Success], or null. */
fun <T> Result<T>.getData(): T? = data
