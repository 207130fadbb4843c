/*
 * Carries the fields of a login response read by Gson, mapping the snake_case JSON keys onto
 * camelCase properties.
 */
package ru.gs.sscclient.arch.remote.models

import com.google.gson.annotations.SerializedName

/**
 * Only departmentId and token are declared nullable, so callers must handle those two being
 * absent.
 */
data class AuthenticationAnswer (
    @SerializedName("id")
    val userId: Int,
    @SerializedName("fio")
    val fio: String,
    @SerializedName("role_id")
    val roleId: Int,
    @SerializedName("department_id")
    val departmentId: Int?,
    @SerializedName("matrix")
    val matrix: String,
    @SerializedName("token")
    val token: String?,
    @SerializedName("glonass_id")
    val glonassId: Long,
    @SerializedName("tracking")
    val tracking: Boolean
)
