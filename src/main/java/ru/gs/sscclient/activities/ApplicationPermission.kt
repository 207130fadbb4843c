/*
 * Maps each feature that needs runtime permissions to the Android permission names it requests and
 * to a localized explanation shown to the user. The explanations are read from MyApp when the enum
 * class is first initialized, so the application instance must already exist by then. isAllowed
 * checks the current grant state and checkRequestResult judges a permission-request callback. A
 * per-constant flag in the default preferences records whether the permission was ever requested.
 */
package ru.gs.sscclient.activities

import android.Manifest
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R

enum class ApplicationPermission (val permissions: Array<String>,
                                  val explanation: String) {
    MonitoringPermission(
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ),
        MyApp.getInstance().getString(R.string.monitoring_permission_explanation)!!
    ),
    LocationPermission(
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION),
         MyApp.getInstance().getString(R.string.location_permission_explanation)!!
    ),
    ReadExternalStoragePermission(
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE
        ),
        MyApp.getInstance().getString(R.string.read_external_storage_permission_explanation)!!
    ),
    ReadContactsPermission(
        arrayOf(
            Manifest.permission.READ_CONTACTS
        ),
        MyApp.getInstance().getString(R.string.read_contacts_permission_explanation)!!
    ),
    CameraPermission(
        arrayOf(
            Manifest.permission.CAMERA
        ),
        MyApp.getInstance().getString(R.string.camera_permission_explanation)!!
    );

    /**
     * Stored under a key built from the constant name, e.g.
     * PermissionAskedBefore_CameraPermission, so each constant keeps its own flag, which defaults
     * to false.
     */
    var isPermissionHasBeenAskedBefore: Boolean
        get() = MyApp.getInstance().defaultPreferences.getBoolean("PermissionAskedBefore_$this", false)
        set(value) {
            MyApp.getInstance().defaultPreferences.edit().putBoolean("PermissionAskedBefore_$this", value).apply()
        }

    /**
     * For the two location constants, granting only coarse location is enough to make this true.
     */
    val isAllowed: Boolean
        get() =
            checkPermissionResult(permissions
                .asSequence()
                .map { ContextCompat.checkSelfPermission(MyApp.context, it) }
            )

    /**
     * Rejects a callback whose permission list differs from this constant's, such as one answering
     * another request, before looking at the grant results; order does not matter, but the count
     * and the names must match.
     */
    fun checkRequestResult(permissions: Array<out String>, grantResults: IntArray) : Boolean {
        if(permissions.size != this.permissions.size)
            return false
        if(permissions.toSet() != this.permissions.toSet())
            return false

        return checkPermissionResult(grantResults.toList().asSequence())
    }

    // True when at least one of the results is granted
    protected open fun checkPermissionResult(results: Sequence<Int>) : Boolean {
        return results.any {
            it == PackageManager.PERMISSION_GRANTED
        }
    }
}
