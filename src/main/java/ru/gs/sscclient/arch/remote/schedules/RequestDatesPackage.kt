/*
 * Asks for a schedule's dates in a range; the constructor takes till before from.
 */
package ru.gs.sscclient.arch.remote.schedules

data class RequestDatesPackage(val scheduleId: Long, val till: Long, val from: Long)
