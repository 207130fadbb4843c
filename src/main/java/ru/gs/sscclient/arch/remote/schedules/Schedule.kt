/*
 * Gson model of one schedule as the server returns it, mapping snake_case JSON keys onto Kotlin
 * properties. Gson fills these fields by reflection, so the default of zero for
 * filteredTemplateCount applies only when code builds a Schedule directly.
 */
package ru.gs.sscclient.arch.remote.schedules

import com.google.gson.annotations.SerializedName

data class Schedule(
    @SerializedName("filtered_template_count") val filteredTemplateCount: Int = 0,
    @SerializedName("id") val id: Long,
    @SerializedName("on") var on: Boolean,
    @SerializedName("organization") var organization: Organization?,
    @SerializedName("restricted_access") val restrictedAccess: Boolean,
    @SerializedName("times") var times: List<Time>,
    @SerializedName("title") val title: String?,
    @SerializedName("total_template_count") val totalTemplateCount: Int,
    @SerializedName("user") val user: User?,
    @SerializedName("worktime") val workTime: Long?
)
