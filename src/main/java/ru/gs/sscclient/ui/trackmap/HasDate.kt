/*
 * Gives items a date in milliseconds and orders them by it, but a zero date on either side
 * compares equal to any other item.
 */
package ru.gs.sscclient.ui.trackmap

interface HasDate : Comparable<HasDate> {
    val dateInMills: Long

    override fun compareTo(other: HasDate): Int {
        return if (dateInMills == 0L || other.dateInMills == 0L) {
            0
        } else dateInMills.compareTo(other.dateInMills)
    }
}
