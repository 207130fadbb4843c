/*
 * A single suspending call that fetches the flexible data as a string.
 */
package ru.gs.sscclient.arch.data.flexible.repository

interface FlexibleRemote {
    suspend fun getFlexible(): String
}
