package ru.gs.sscclient.rating.models

import com.google.gson.annotations.SerializedName

/**
 * The body of a rating sent for a task: the score on the task's scale and an optional comment.
 */
data class SendableRating(
    @SerializedName("rating") val rating: Int,
    @SerializedName("comment") val comment: String? = null
)
