/*
 * Request body holding a title and an optional organization, serialized by Gson under those keys.
 */
package ru.gs.sscclient.arch.remote.schedules

import com.google.gson.annotations.SerializedName

data class CreateSchedulePackage(
    @SerializedName("title") var title: String,
    @SerializedName("organization") var organization: Organization?
)
