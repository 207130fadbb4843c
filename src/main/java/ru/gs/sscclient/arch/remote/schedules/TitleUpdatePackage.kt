/*
 * Pairs a schedule id with a title; only title has a Gson serialized name.
 */
package ru.gs.sscclient.arch.remote.schedules

import com.google.gson.annotations.SerializedName

data class TitleUpdatePackage(
    val scheduleId: Long,
    @SerializedName("title")
    var title: String
)
