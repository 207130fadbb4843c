/*
 * Reads the current time in epoch milliseconds through an instance instead of calling System
 * directly.
 */
package ru.gs.layerobjectslib.domain

class TimeProvider() {
    fun getCurrentTime() = System.currentTimeMillis()
}
