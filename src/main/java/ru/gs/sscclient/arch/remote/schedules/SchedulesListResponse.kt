/*
 * Gson-mapped page of schedules: the JSON "items" array becomes schedules, alongside the limit,
 * page and total counters.
 */
package ru.gs.sscclient.arch.remote.schedules

import com.google.gson.annotations.SerializedName

data class SchedulesListResponse(
    @SerializedName("items")
    val schedules: List<Schedule>,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("page")
    val page: Int,
    @SerializedName("total")
    val total: Int
)
