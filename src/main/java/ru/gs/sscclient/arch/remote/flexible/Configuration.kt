/*
 * Top-level Gson model that gathers five nullable configuration sections by their JSON keys.
 */
package ru.gs.sscclient.arch.remote.flexible

import com.google.gson.annotations.SerializedName

import ru.gs.sscclient.arch.remote.flexible.mobileapp.Mobileapp

/**
 * The JSON key "interface" is a Kotlin keyword, so SerializedName maps it to interfaceX. Any
 * missing section stays null.
 */
data class Configuration(
    @SerializedName("assistance")
    val assistance: Assistance?,
    @SerializedName("geolocation")
    val geolocation: Geolocation?,
    @SerializedName("interface")
    val interfaceX: Interface?,
    @SerializedName("mobileapp")
    val mobileapp: Mobileapp?,
    @SerializedName("permissions_and_visibility")
    val permissionsAndVisibility: PermissionsAndVisibility?
)
