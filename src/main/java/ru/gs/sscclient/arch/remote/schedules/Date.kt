/*
 * One page of date values, where the JSON key "items" maps to dates, together with the limit, page
 * and total count.
 */
package ru.gs.sscclient.arch.remote.schedules

import com.google.gson.annotations.SerializedName

data class Date(
    @SerializedName("items") val dates: List<Long>,
    @SerializedName("limit") val limit: Int,
    @SerializedName("page") val page: Int,
    @SerializedName("total") val total: Int
)
