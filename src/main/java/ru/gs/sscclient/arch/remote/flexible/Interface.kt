/*
 * Gson model holding the nested "fields" JSON object, which may be null.
 */
package ru.gs.sscclient.arch.remote.flexible

import com.google.gson.annotations.SerializedName

data class Interface(
    @SerializedName("fields") val fields: Fields?
)
