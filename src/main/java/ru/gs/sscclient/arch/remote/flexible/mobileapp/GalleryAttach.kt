/*
 * Maps the JSON key nfc_tag to a gallery attachment flag.
 */
package ru.gs.sscclient.arch.remote.flexible.mobileapp

import com.google.gson.annotations.SerializedName

data class GalleryAttach(
    @SerializedName("nfc_tag")
    val needNfcTag: Boolean
)
