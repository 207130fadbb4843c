/*
 * Receives the title text that the user confirmed in TitleScheduleDialogFragment.
 */
package ru.gs.sscclient.ui.scheduledetails

interface TitleSetCallback {
    fun onTitleSetCallback(title: String)
}
