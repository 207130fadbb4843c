/*
 * Receives a chosen work time as separate day, hour and minute values.
 */
package ru.gs.sscclient.ui.scheduledetails

interface WorkTimeClickListenerCallback {
    fun onWorkTimeClickListenerCallback(day: Int, hour: Int, minute: Int)
}
