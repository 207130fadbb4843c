/*
 * Holds the navigation header's monitoring flag in a single MutableLiveData, which isMonitoringOn
 * hands out directly and setMonitoringState writes to, and builds the header avatar URL for an
 * account.
 */
package ru.gs.sscclient.ui

import androidx.lifecycle.MutableLiveData

import ru.gs.sscclient.R
import ru.gs.sscclient.mngrs.AppResources
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.base.map.users.UserPhotoUrlFactory

class NavigationHeaderViewModelDelegateImpl : NavigationHeaderViewModelDelegate {
    private val isMonitoringOn = MutableLiveData<Boolean>()

    override fun isMonitoringOn(): MutableLiveData<Boolean> {
        return isMonitoringOn
    }

    override fun getUrlForAvatarImage(appAccount: AppAccount): String? {
        var result: String? = null
        // An account without an avatar gets null; otherwise one dimension sets both width and
        // height, so the image is square, and avatarUpdateDate is passed with the user id.
        if (appAccount.hasAvatar()) {
            val imageWidthPx = AppResources.getResources().getDimensionPixelSize(R.dimen.nav_header_user_avatar_size)
            val imageHeightPx = AppResources.getResources().getDimensionPixelSize(R.dimen.nav_header_user_avatar_size)
            result = UserPhotoUrlFactory.getUrlForUserPhotoCustom(appAccount.userId, imageWidthPx, imageHeightPx,
                                                                  appAccount.avatarUpdateDate)
        }
        return result
    }

    override fun setMonitoringState(state: Boolean) {
        // LiveData requires value to be set on the main thread.
        isMonitoringOn().value = state
    }
}
