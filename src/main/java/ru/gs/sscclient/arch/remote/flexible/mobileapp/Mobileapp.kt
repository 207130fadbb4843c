/*
 * Gson-mapped settings block for the mobile app, combining scalar flags and URLs with nested
 * camera, web view, gallery attach and time-lapse settings objects.
 */
package ru.gs.sscclient.arch.remote.flexible.mobileapp

import com.google.gson.annotations.SerializedName

/**
 * Keys differ from property names, for example timelapse_settings fills timeLapseVideo, and
 * webviewMenus holds a list of the same WebView shape.
 */
data class Mobileapp(
    @SerializedName("camera")
    val camera: Camera?,
    @SerializedName("mapinformer_type")
    val mapinformerType: String?,
    @SerializedName("possibility_appointment_client_organizations")
    val possibilityAppointmentClientOrganizations: Boolean?,
    @SerializedName("webview")
    val webView: WebView?,
    @SerializedName("gallery_attach")
    val galleryAttach: GalleryAttach?,
    @SerializedName("timelapse_settings")
    val timeLapseVideo: TimeLapseVideo?,
    @SerializedName("is_map_enable")
    val isMapEnable: Boolean?,
    @SerializedName("compare_pattern_url")
    val comparePatternUrl: String?,
    @SerializedName("allowable_percentage")
    val allowablePercentage: Double?,
    @SerializedName("webviewMenus")
    val webViewMenus: List<WebView>
)
