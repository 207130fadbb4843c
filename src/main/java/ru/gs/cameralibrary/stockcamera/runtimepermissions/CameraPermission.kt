/*
 * Permission group for using the camera together with reading and writing external storage. Unlike
 * the base class, it counts as granted only when all three are granted. Its toString fixes the
 * name used in the asked-before preference key.
 */
package ru.gs.cameralibrary.stockcamera.runtimepermissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import ru.gs.cameralibrary.R

class CameraPermission(context: Context):ApplicationPermission(arrayOf(Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE), context) {

    override val explanation: String =
            context.resources.getString(R.string.camera_permission_explanation)

    // Every requested permission must be granted
    override fun checkPermissionResult(results: Sequence<Int>): Boolean {
        return results.all {
            it == PackageManager.PERMISSION_GRANTED
        }
    }

    override fun toString(): String {
        return "CameraPermission"
    }
}
