/*
 * Gson-mapped template reference on a schedule, holding only its id and title.
 */
package ru.gs.sscclient.arch.remote.schedules

import com.google.gson.annotations.SerializedName

data class Template(
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String
)
