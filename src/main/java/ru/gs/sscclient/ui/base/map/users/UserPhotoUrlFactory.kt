/*
 * Builds REST URLs for user avatars and user type icons from the account returned by
 * AppAccount.get(), returning null when there is none. Avatar URLs carry the account token and the
 * update date as the "_" query parameter. Type icon URLs carry only the "_" parameter. Each call
 * reads the account anew.
 */
package ru.gs.sscclient.ui.base.map.users

import ru.gs.sscclient.mymodels.AppAccount

object UserPhotoUrlFactory {
    fun getUrlForUserPhoto(userId: Int, avatarUpdateDate: Long): String? {
        val account = AppAccount.get()
        return if (account != null) {
            val resourse = "users/%s/avatar/"
            // For userId 7 and date 123 this yields
            // "<serverUrl>/rest/users/7/avatar/?token=<token>&_=123".
            String.format(
                "%s/rest/"
                        + resourse
                        + "?token=%s&_=%s", account.serverUrl, userId, account.token, avatarUpdateDate)
        } else {
            null
        }
    }

    fun getUrlForUserPhotoCustom(
        userId: Int,
        height: Int,
        width: Int,
        avatarUpdateDate: Long
    ): String? {
        val account = AppAccount.get()
        return if (account != null) {
            val resourse = "users/%s/avatar/fit/w%s/h%s"
            // Width comes before height to match the w/h order in the path, so width 40 and height
            // 30 give ".../users/7/avatar/fit/w40/h30?...".
            String.format(
                "%s/rest/"
                        + resourse
                        + "?token=%s&_=%s", account.serverUrl, userId, width, height, account.token, avatarUpdateDate
            )
        } else {
            null
        }
    }

    fun getUrlForUserPhotoByType(userTypeId: Int, iconUpdateDate: Long): String? {
        val account = AppAccount.get()
        return if (account != null) {
            val complexUrl = "/rest/"
            // Unlike the avatar URLs, no token is appended, so for type 3 and date 9 the result is
            // "<serverUrl>/rest/users/types/3/icon?_=9".
            val resourse = String.format("users/types/%s/icon", userTypeId)
            String.format(
                "%s%s%s?_=%s",
                account.serverUrl,
                complexUrl,
                resourse,
                iconUpdateDate
            )
        } else {
            null
        }
    }
}
