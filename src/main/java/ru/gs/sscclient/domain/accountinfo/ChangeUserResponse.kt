/*
 * Holds the server's reply to a user change, with JSON keys mapped to fields by Gson.
 */
package ru.gs.sscclient.domain.accountinfo

import com.google.gson.annotations.SerializedName

data class ChangeUserResponse(
	@SerializedName("avatar_update_date")
	val avatarUpdateDate: Long?,
	@SerializedName("email")
	val email: String,
	@SerializedName("fio")
	val fio: String,
	@SerializedName("user_info")
	val userInfo: UserInfo
)
