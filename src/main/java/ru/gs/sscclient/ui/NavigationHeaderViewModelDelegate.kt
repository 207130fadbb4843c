/*
 * Header contract for getting and setting monitoring state and for an avatar URL, where null makes
 * userAvatar show the outline icon.
 */
package ru.gs.sscclient.ui

import androidx.lifecycle.LiveData
import ru.gs.sscclient.mymodels.AppAccount

interface NavigationHeaderViewModelDelegate {
    fun isMonitoringOn(): LiveData<Boolean>
    fun getUrlForAvatarImage(appAccount: AppAccount): String?

    fun setMonitoringState(state: Boolean)
}
