/*
 * Wraps a single BoundingBox found under the JSON key boundingBox.
 */
package ru.gs.sscclient.arch.remote.map.layers

import com.google.gson.annotations.SerializedName

data class BoundingBoxResponse(
    @SerializedName("boundingBox") val boundingBox: BoundingBox
)
