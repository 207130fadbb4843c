package ru.gs.sscclient.arch.remote.schedules

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The organisation (department) a schedule belongs to. Serializable because UiSchedule holds it.
 */
data class Organization(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String
) : Serializable
