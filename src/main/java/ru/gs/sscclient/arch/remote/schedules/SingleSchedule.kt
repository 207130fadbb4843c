/*
 * Gson-mapped detail of one schedule: on flag, user, optional organization, linked templates and
 * times, title and worktime.
 */
package ru.gs.sscclient.arch.remote.schedules

import com.google.gson.annotations.SerializedName

/**
 * Only organization is nullable; "worktime" maps to workTime, and total_template_count is a
 * separate field from the templates list's size.
 */
data class SingleSchedule(
    @SerializedName("id")
    val id: Long,
    @SerializedName("on")
    val on: Boolean,
    @SerializedName("organization")
    val organization: Organization?,
    @SerializedName("restricted_access")
    val restrictedAccess: Boolean,
    @SerializedName("templates")
    val templates: List<Template>,
    @SerializedName("times")
    val times: List<Time>,
    @SerializedName("title")
    val title: String,
    @SerializedName("total_template_count")
    val totalTemplateCount: Int,
    @SerializedName("user")
    val user: User,
    @SerializedName("worktime")
    val workTime: Long
)
