/*
 * Groups the user-list styling read from JSON: a fallback color and label, a no-data color and
 * label, and the list of rules.
 */
package ru.gs.sscclient.arch.remote.map.users.styles

import com.google.gson.annotations.SerializedName

data class UsersListStyle (
    @SerializedName("defaultColor")
    val defaultColor: String,
    @SerializedName("defaultLabel")
    val defaultLabel: String,
    @SerializedName("noDataColor")
    val noDataColor: String,
    @SerializedName("noDataLabel")
    val noDataLabel: String,
    @SerializedName("rules")
    val rules: List<Rule>
)
