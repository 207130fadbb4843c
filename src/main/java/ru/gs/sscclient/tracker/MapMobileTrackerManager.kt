/*
 * setSetting picks one mode and applies its common settings. When the mode names a host and port
 * and the account has a sender id, it then sets that sender's base settings. It applies the
 * sender's own settings only once base settings exist for that sender. Null fields are skipped, so
 * the tracker keeps its previous values for them, and an exception is logged and stops whatever
 * remains.
 */
package ru.gs.sscclient.tracker

import android.content.Context
import ru.gs.draralor.tracker.TrackerManager
import ru.gs.draralor.tracker.core.enums.FusedPriority
import ru.gs.draralor.tracker.core.enums.LmProviderType
import ru.gs.sscclient.arch.remote.flexible.monitoring.Android
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.utils.logs.FileLog

/**
 * Hands the server's monitoring modes (flexible settings, "android" list) to the tracker library:
 * the default mode (or the first one) becomes the tracker's common settings, its tracking server the
 * current account's sender's base settings, and the rest that sender's own settings.
 */
class MapMobileTrackerManager {

    companion object {
        private const val TAG = "MapMobileTrackerManager"

        @JvmStatic
        fun setSetting(context: Context, modes: List<Android>?) {
            // isDefault is nullable, so only an explicit true counts. With modes A (null) and B
            // (true), B is taken; with no true, the first mode is taken. A null or empty list
            // gives null.
            val mode = modes?.firstOrNull { it.isDefault == true } ?: modes?.firstOrNull()
            if (mode == null) {
                FileLog.i("$TAG: no monitoring modes, the tracker keeps its settings")
                return
            }
            FileLog.i("$TAG: applying monitoring mode ${mode.title}")
            try {
                applyCommon(mode)
                val account = AppAccount.get()
                val senderId = account?.senderId
                // The mode names the tracking server the sender's points go to.
                if (senderId != null && mode.automapDaemonHost != null && mode.automapDaemonPort != null) {
                    // A missing glonassId is passed as 0.
                    TrackerManager.setBaseSettings(senderId, account.glonassId ?: 0,
                        mode.automapDaemonHost, mode.automapDaemonPort)
                }
                // Checked on its own, so sender settings are applied even when this mode has no
                // host or port but base settings were set earlier.
                if (senderId != null && TrackerManager.areBaseSettingsSet(senderId)) {
                    applyForSender(senderId, mode)
                }
            } catch (e: Exception) {
                FileLog.e(e)
            }
        }

        private fun applyCommon(mode: Android) {
            // The four-value overload is called only when all four values are present; if any is
            // null, none is applied.
            if (mode.fastActTimeInt != null && mode.fastActDistanceInt != null &&
                mode.walkingActTimeInt != null && mode.walkingActDistanceInt != null) {
                TrackerManager.setActivityProperties(
                    mode.fastActTimeInt, mode.fastActDistanceInt,
                    mode.walkingActTimeInt, mode.walkingActDistanceInt
                )
            }
            // Likewise, the two-value overload needs both values.
            if (mode.timeIntWithoutAr != null && mode.distanceIntWithoutAr != null) {
                TrackerManager.setActivityProperties(mode.timeIntWithoutAr, mode.distanceIntWithoutAr)
            }
            mode.locationSendingInterval?.let { TrackerManager.setLocationSendingInterval(it) }
            mode.maxAccuracyError?.let { TrackerManager.setMaxAccuracyError(it) }
            mode.maxPlaceRadiusForGeoFence?.let { TrackerManager.setMaxPlaceRadiusForGeoFence(it) }
            mode.useActivityRecognition?.let { TrackerManager.setUseActivityRecognition(it) }
            mode.useGeoFence?.let { TrackerManager.setUseGeoFenceForSleepMode(it, mode.geoFenceRadius ?: 0) }
            mode.usePlacesForSleep?.let { TrackerManager.setUsePlacesForSleepMode(it) }
            // The provider type is compared in lower case, and a null or unknown type leaves the
            // provider unchanged.
            when (mode.provider?.type?.lowercase()) {
                "fused" -> TrackerManager.setFusedProvider(fusedPriority(mode.provider.mode))
                "lm", "locationmanager", "location_manager" ->
                    TrackerManager.setLocationManagerProvider(lmProvider(mode.provider.mode))
            }
        }

        /**
         * Only these settings are per sender; activity intervals and the provider are set only in
         * applyCommon.
         */
        private fun applyForSender(senderId: String, mode: Android) {
            mode.stillToSleepThreshold?.let { TrackerManager.setStillToSleepThreshold(senderId, it) }
            mode.inPlaceAreaForSleepThreshold?.let { TrackerManager.setInPlaceAreaToSleepThreshold(senderId, it) }
            mode.locationSendingInterval?.let { TrackerManager.setLocationSendingInterval(senderId, it) }
            mode.maxAccuracyError?.let { TrackerManager.setMaxAccuracyError(senderId, it) }
            mode.useActivityRecognition?.let { TrackerManager.setUseActivityRecognition(senderId, it) }
            mode.useGeoFence?.let { TrackerManager.setUseGeoFenceForSleepMode(senderId, it, mode.geoFenceRadius ?: 0) }
            mode.usePlacesForSleep?.let { TrackerManager.setUsePlacesForSleepMode(senderId, it) }
        }

        /**
         * Matches the name ignoring case, or the value's decimal text exactly. A null or unmatched
         * mode gives null, which is passed on to the tracker as is.
         */
        private fun fusedPriority(mode: String?): FusedPriority? =
            FusedPriority.values().firstOrNull { it.name.equals(mode, true) || it.value.toString() == mode }

        /**
         * Here both the name and the value are compared ignoring case.
         */
        private fun lmProvider(mode: String?): LmProviderType? =
            LmProviderType.values().firstOrNull { it.name.equals(mode, true) || it.value.equals(mode, true) }
    }
}
