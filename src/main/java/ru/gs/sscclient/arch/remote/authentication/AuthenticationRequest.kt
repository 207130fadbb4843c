/*
 * Request body serialized by Gson under the annotated keys; rememberme defaults to 0 and action to
 * "post".
 */
package ru.gs.sscclient.arch.remote.authentication

import com.google.gson.annotations.SerializedName

data class AuthenticationRequest constructor(
    @SerializedName("login") val login: String,
    @SerializedName("password") val password: String,
    @SerializedName("rememberme") val rememberMe: Int = 0,
    @SerializedName("action") val action: String = "post"
)
