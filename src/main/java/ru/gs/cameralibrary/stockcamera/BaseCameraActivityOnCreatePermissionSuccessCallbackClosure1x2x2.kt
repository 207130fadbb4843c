/*
 * Handles the answer to the location permission request. On success it makes the activity's
 * locationKitchen available and starts it if the activity is already started. On either answer,
 * the camera is opened only when the activity has no saved state.
 */
package ru.gs.cameralibrary.stockcamera

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import ru.gs.cameralibrary.stockcamera.runtimepermissions.ApplicationPermission
import ru.gs.cameralibrary.stockcamera.runtimepermissions.BaseActivity
import ru.gs.cameralibrary.stockcamera.runtimepermissions.GpsLocationPermission
import ru.gs.cameralibrary.stockcamera.runtimepermissions.LocationPermission

class BaseCameraActivityOnCreatePermissionSuccessCallbackClosure1x2x2 internal constructor(
        private val useOnlyGps: Boolean,
        private val activity: BaseCameraActivity,
        private val savedInstanceState: Bundle?) : BaseActivity.PermissionCallbackObject {

    /**
     * Each read builds a new permission object, GPS-only when useOnlyGps is set.
     */
    override val needingPermission: ApplicationPermission get() = if (useOnlyGps) GpsLocationPermission(activity) else LocationPermission(activity)

    override fun permissionSuccessCallback() {

        activity.locationKitchen.isAvailable = true
        // Allowed at the user's answer, after the activity's onStart: the updates start here.
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) activity.locationKitchen.onStart()

        // A recreated activity with saved state does not reopen the camera here.
        if (savedInstanceState == null) {
            activity.openCamera()
        }
    }

    // Если не получили разрешения, то открываем блок для съемки
    override fun permissionFailedCallback() {

        if (savedInstanceState == null) {
            activity.openCamera()
        }

    }
}
