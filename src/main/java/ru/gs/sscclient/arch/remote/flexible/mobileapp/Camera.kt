/*
 * Holds camera settings that Gson reads from JSON, with each field bound to a snake_case key
 * through @SerializedName. They cover date stamps, location checks with distance, delay and error
 * limits, caption and sticker prompts, custom camera use, photo editing and a ban on
 * photographing.
 */
package ru.gs.sscclient.arch.remote.flexible.mobileapp

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so Gson fills fields by reflection. Any key missing from the JSON
 * stays null, and callers must treat null as unset.
 */
data class Camera(
    @SerializedName("camera_is_put_date_stamp")
    val cameraIsPutDateStamp: Boolean?,
    @SerializedName("camera_max_distance_to_task_meters")
    val cameraMaxDistanceToTaskMeters: Int?,
    @SerializedName("camera_max_location_delay_millis")
    val cameraMaxLocationDelayMillis: Long?,
    @SerializedName("camera_max_location_error_meters")
    val cameraMaxLocationErrorMeters: Int?,
    @SerializedName("is_camera_needs_to_use_location")
    val isCameraNeedsToUseLocation: Boolean?,
    @SerializedName("is_need_add_caption_mode")
    val isNeedAddCaptionMode: Boolean?,
    @SerializedName("is_need_choose_sticker_after_stop_camera")
    val isNeedChooseStickerAfterStopCamera: Boolean?,
    @SerializedName("is_need_choose_sticker_before_start_camera")
    val isNeedChooseStickerBeforeStartCamera: Boolean?,
    @SerializedName("is_need_to_use_custom_camera")
    val isNeedToUseCustomCamera: Boolean?,
    @SerializedName("is_required_add_caption")
    val isRequiredAddCaption: Boolean?,
    @SerializedName("camera_accurate_time")
    val needAccurateTime: Boolean?,
    @SerializedName("has_edit_photo_feature")
    val hasEditingFeature: Boolean?,
    @SerializedName("camera_gps_only")
    val isGpsOnly: Boolean?,
    @SerializedName("camera_be_near_task")
    val nearTask: Boolean?,
    @SerializedName("prohibit_photographing")
    val prohibitPhotographing: Boolean?
)
