/*
 * Table name constants. flexibleTable names the table behind the Flexible entity and its column
 * update.
 */
package ru.gs.sscclient.arch.cache.newflexible

const val flexibleTable: String = "FlexibleSetting"


//=============== Config Table Names =======================
const val flexibleConfiguration: String = "FlexibleConfigurationSetting"
/**
 * These names cover the configuration sections: mobile app, Android, web view, camera, gallery
 * attach, geolocation and monitoring modes.
 */
const val flexibleMobileApp: String = "FlexibleMobileApp"
const val flexibleAndroid: String = "FlexibleAndroidSetting"
const val flexibleWebView: String = "FlexibleMobileappSetting_WebView"
const val flexibleCamera: String = "FlexibleCameraSetting"
const val flexibleGalleryAttach: String = "FlexibleGalleryAttach"
const val flexibleGeolocation: String = "FlexibleGeolocationSettings"
const val flexibleMonitoringModes: String = "FlexibleMonitoringModesSetting"
