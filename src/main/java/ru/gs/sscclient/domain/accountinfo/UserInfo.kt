/*
 * Holds a user's address, email, passport and phone, each mapped by Gson from the JSON field of
 * the same name.
 */
package ru.gs.sscclient.domain.accountinfo

import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("address")
    val address: String,

    @SerializedName("email")
    val email: String,

    @SerializedName("passport")
    val passport: String,

    @SerializedName("phone")
    val phone: String
)
