/*
 * Lets callers ask whether a network connection is available, with implementations supplying the
 * check.
 */
package ru.gs.layerobjectslib.domain

interface NetworkConnectionUtils {
    fun hasNetworkConnection(): Boolean
}
