package ru.gs.sscclient.arch.remote.authentication

import com.google.gson.annotations.SerializedName

/**
 * DTO авторизации
 * */
data class AuthenticationAnswer(
        @SerializedName("id") val userId: Int,
        @SerializedName("fio") val fio: String,
        @SerializedName("role_id") val roleId: Int,
        @SerializedName("department_id") val departmentId: Int?,
        @SerializedName("matrix") val matrix: String,
        @SerializedName("token") val token: String?,
        @SerializedName("glonass_id") val glonassId: Long,
        @SerializedName("tracking") val tracking: Boolean
)
