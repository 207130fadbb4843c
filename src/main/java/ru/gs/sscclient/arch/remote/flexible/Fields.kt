/*
 * Gson model with one nullable rating section, read from the "rating" key.
 */
package ru.gs.sscclient.arch.remote.flexible

import com.google.gson.annotations.SerializedName

data class Fields(
    @SerializedName("rating")
    val rating: Rating?
)
