/*
 * Schedule owner that Gson reads from the JSON keys fio and id.
 */
package ru.gs.sscclient.arch.remote.schedules

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class User(
        @SerializedName("fio")
        val fio: String,
        @SerializedName("id")
        val id: Int
): Serializable
