/*
 * Holds a feedback record for Gson, with each property mapped to the JSON key of the same name;
 * only server may be null.
 */
package ru.gs.sscclient.ui.signin.reportAboutProblem

import com.google.gson.annotations.SerializedName

data class PutAnswer (

        @SerializedName("appType") val appType : String,
        @SerializedName("comment") val comment : String,
        @SerializedName("dateCreated") val dateCreated : Long,
        @SerializedName("dateUpdated") val dateUpdated : Long,
        @SerializedName("feedbackChannel") val feedbackChannel : String,
        @SerializedName("phone") val phone : Long,
        @SerializedName("server") val server : String?,
        @SerializedName("userName") val userName : String
)
